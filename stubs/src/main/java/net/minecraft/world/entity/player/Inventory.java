// Stand-in for Minecraft's player inventory: 36 main slots (0-8 the hotbar), 4 armour, 1 off hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class Inventory extends SimpleContainer {
    private static final int MAIN_SIZE = 36;
    public static final int OFFHAND_SLOT = 40;

    public final Player player;
    public int selected;

    public Inventory(Player player) {
        super(41);
        this.player = player;
    }

    /** Tops up stacks of the same item, then fills empty main slots; what is left drops at the player. */
    public void placeItemBackInInventory(ItemStack stack) {
        // The game tries the selected slot and the off hand before the other slots.
        for (int slot = 0; slot < MAIN_SIZE && !stack.isEmpty(); slot++) {
            ItemStack held = getItem(slot);
            if (ItemStack.isSameItemSameComponents(held, stack)) {
                int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                held.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int slot = 0; slot < MAIN_SIZE && !stack.isEmpty(); slot++) {
            if (getItem(slot).isEmpty()) {
                setItem(slot, stack.split(stack.getCount()));
            }
        }
        Block.popResource(player.level(), player.blockPosition(), stack);
    }
}
