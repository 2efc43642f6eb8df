// Stand-in for Minecraft's recipe types.
package net.minecraft.world.item.crafting;

public final class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<Recipe<?>> CRAFTING = new RecipeType<>("crafting");
    public static final RecipeType<Recipe<?>> SMELTING = new RecipeType<>("smelting");
    public static final RecipeType<Recipe<?>> SMITHING = new RecipeType<>("smithing");

    private final String name;

    private RecipeType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
