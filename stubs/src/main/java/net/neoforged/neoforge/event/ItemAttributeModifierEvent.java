// Stand-in for NeoForge's item attribute event.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    /**
     * Starts empty; NeoForge's event starts from the stack's default modifiers, so build here
     * returns only what listeners added.
     */
    private final List<ItemAttributeModifiers.Entry> modifiers = new ArrayList<>();

    public ItemAttributeModifierEvent(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    /** Adds the modifier unless one with its id is already on the attribute; returns whether it was added. */
    public boolean addModifier(Attribute attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        // Takes the Attribute itself, where NeoForge takes a Holder of it; the duplicate-id rule
        // is the same.
        boolean present = modifiers.stream().anyMatch(entry ->
                entry.attribute().equals(attribute) && entry.modifier().id().equals(modifier.id()));
        if (!present) {
            modifiers.add(new ItemAttributeModifiers.Entry(attribute, modifier, slot));
        }
        return !present;
    }

    public ItemAttributeModifiers build() {
        return new ItemAttributeModifiers(List.copyOf(modifiers));
    }
}
