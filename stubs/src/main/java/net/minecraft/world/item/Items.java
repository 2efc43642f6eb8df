// Stand-in for Minecraft's items.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    static final Map<Item, Integer> BURN_TIMES = new HashMap<>();

    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item(new Item.Properties()));
    public static final Item COAL = fuel("coal", 1600);
    public static final Item STICK = fuel("stick", 100);
    public static final Item WOODEN_AXE = tool("wooden_axe", 59);
    public static final Item STONE_AXE = tool("stone_axe", 131);
    public static final Item IRON_AXE = tool("iron_axe", 250);
    public static final Item GOLDEN_AXE = tool("golden_axe", 32);
    public static final Item DIAMOND_AXE = tool("diamond_axe", 1561);
    public static final Item NETHERITE_AXE = tool("netherite_axe", 2031);
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(new Item.Properties().durability(250)));
    public static final Item GOLDEN_SWORD = register("golden_sword", new SwordItem(new Item.Properties().durability(32)));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(new Item.Properties().durability(1561)));
    public static final Item IRON_PICKAXE = tool("iron_pickaxe", 250);
    public static final Item GOLDEN_PICKAXE = tool("golden_pickaxe", 32);
    public static final Item DIAMOND_PICKAXE = tool("diamond_pickaxe", 1561);
    public static final Item IRON_SHOVEL = tool("iron_shovel", 250);
    public static final Item GOLDEN_SHOVEL = tool("golden_shovel", 32);
    public static final Item DIAMOND_SHOVEL = tool("diamond_shovel", 1561);
    public static final Item IRON_HOE = tool("iron_hoe", 250);
    public static final Item GOLDEN_HOE = tool("golden_hoe", 32);
    public static final Item DIAMOND_HOE = tool("diamond_hoe", 1561);

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }

    private static Item tool(String name, int durability) {
        // Tools here are plain items with only durability; the game's are tool items with a tier,
        // attack attributes and mining rules.
        return register(name, new Item(new Item.Properties().durability(durability)));
    }

    private static Item fuel(String name, int burnTime) {
        Item item = register(name, new Item(new Item.Properties()));
        BURN_TIMES.put(item, burnTime);
        return item;
    }
}
