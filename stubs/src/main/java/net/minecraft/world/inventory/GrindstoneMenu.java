// Stand-in for Minecraft's grindstone menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class GrindstoneMenu extends AbstractContainerMenu {
    public GrindstoneMenu(int containerId, Inventory inventory) {
        // Adds no slots, unlike Minecraft's grindstone menu.
        super(null, containerId);
    }
}
