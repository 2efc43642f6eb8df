// Stand-in for Minecraft's container helpers.
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public final class ContainerHelper {
    private record SavedItems(List<ItemStack> stacks) implements Tag {
        @Override
        public SavedItems copy() {
            return new SavedItems(stacks.stream().map(ItemStack::copy).toList());
        }
    }

    public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
        // Stores copies of every stack, empty ones included, where Minecraft writes only the
        // non-empty stacks, each with its slot number.
        tag.put("Items", new SavedItems(items).copy());
        return tag;
    }

    public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
        if (tag.get("Items") instanceof SavedItems saved) {
            for (int slot = 0; slot < Math.min(items.size(), saved.stacks().size()); slot++) {
                items.set(slot, saved.stacks().get(slot).copy());
            }
        }
    }

    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && amount > 0 ? items.get(slot).split(amount) : ItemStack.EMPTY;
    }

    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
    }
}
