// Stand-in for Minecraft's smithing table menu: template, base, addition and result.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The stand-in looks up no recipes: whoever drives it puts the result in slot 3. Taking the result uses
 * up one of each input, as the game's does.
 */
public class SmithingMenu extends AbstractContainerMenu {
    public SmithingMenu(int containerId, Inventory inventory) {
        super(null, containerId);
        SimpleContainer inputs = new SimpleContainer(3);
        for (int slot = 0; slot < 3; slot++) {
            addSlot(new Slot(inputs, slot, 8 + slot * 18, 48));
        }
        addSlot(new Slot(new SimpleContainer(1), 0, 98, 48) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                for (int slot = 0; slot < 3; slot++) {
                    inputs.removeItem(slot, 1);
                }
                super.onTake(player, stack);
            }
        });
    }
}
