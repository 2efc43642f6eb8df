// Stand-in for Minecraft's item attribute modifiers.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Lacks the game's tooltip-visibility flag.
 */
public record ItemAttributeModifiers(List<Entry> modifiers) {
    public record Entry(Attribute attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
    }
}
