// Stand-in for Minecraft's sound events.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent FURNACE_FIRE_CRACKLE = new SoundEvent("block.furnace.fire_crackle");
    public static final SoundEvent STONE_PLACE = new SoundEvent("block.stone.place");
    public static final SoundEvent STONE_HIT = new SoundEvent("block.stone.hit");
    public static final SoundEvent STONE_BREAK = new SoundEvent("block.stone.break");
    public static final SoundEvent GRINDSTONE_USE = new SoundEvent("block.grindstone.use");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = new SoundEvent("block.enchantment_table.use");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent("block.amethyst_block.chime");
}
