// Stand-in for Minecraft's sword item.
package net.minecraft.world.item;

/**
 * Takes no tier, unlike the game's sword.
 */
public class SwordItem extends Item {
    public SwordItem(Properties properties) {
        super(properties);
    }
}
