/*
 * Feeds Launcher.reload minimal recipe holders and checks the returned RecipeManager: each REMOVED
 * id must be gone from both the by-id lookup and its type's list, and each KEPT id present in
 * both.
 */
package com.dalbelio.myforge;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.fml.Launcher;
import org.junit.jupiter.api.Test;

/** Job 15: a datapack reload takes the metal tool and weapon recipes out of the recipe manager. */
class RecipeRemovalTest {

    /**
     * Iron, gold and diamond tools and weapons from three namespaces, spelled golden_ and gold_,
     * with an upgrade and a smithing recipe among them.
     */
    private static final List<String> REMOVED = List.of("minecraft:iron_sword", "minecraft:golden_hoe",
            "minecraft:diamond_pickaxe", "epicfight:iron_longsword", "epicfight:golden_greatsword",
            "epicfight:diamond_dagger_upgrade", "epicfight:gold_spear", "epicfight:iron_tachi", "refm:gold_rapier",
            "refm:diamond_rapier_smithing");
    /**
     * Expected survivors: a non-tool, wooden and netherite items, armor, the mod's own and an
     * unknown namespace, and uchigatana, which carries no tier.
     */
    private static final List<String> KEPT = List.of("minecraft:stick", "minecraft:wooden_sword",
            "minecraft:netherite_sword_smithing", "myforge:iron_sword", "epicfight:uchigatana", "epicfight:wooden_longsword",
            "epicfight:iron_armor", "refm:wooden_rapier", "other:iron_sword");

    /** A recipe with the id; those named so are smithing recipes, the others crafting ones. */
    private static RecipeHolder<?> recipe(String id) {
        // Only the substring decides, so netherite_sword_smithing and diamond_rapier_smithing are
        // smithing recipes and the other 17 crafting ones.
        RecipeType<?> type = id.contains("smithing") ? RecipeType.SMITHING : RecipeType.CRAFTING;
        String[] parts = id.split(":");
        // Each id holds one colon, giving namespace and path; the recipe itself only yields its
        // type.
        return new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath(parts[0], parts[1]), (Recipe<?>) () -> type);
    }

    @Test
    void reloadRemovesMetalToolAndWeaponRecipesFromBothIndexes() throws Exception {
        new TestWorld();
        RecipeManager manager = Launcher.reload(
                Stream.concat(REMOVED.stream(), KEPT.stream()).map(RecipeRemovalTest::recipe).toList());

        for (String id : REMOVED) {
            // A fresh holder just supplies the id and type; both checks go by id.
            RecipeHolder<?> recipe = recipe(id);
            assertFalse(manager.byKey(recipe.id()).isPresent(), id);
            assertFalse(ids(manager, recipe).contains(id), id);
        }
        for (String id : KEPT) {
            RecipeHolder<?> recipe = recipe(id);
            assertTrue(manager.byKey(recipe.id()).isPresent(), id);
            assertTrue(ids(manager, recipe).contains(id), id);
        }
    }

    /** The ids of the recipes of the recipe's type. */
    private static List<String> ids(RecipeManager manager, RecipeHolder<?> recipe) {
        return manager.getAllRecipesFor(recipe.value().getType()).stream().map(holder -> holder.id().toString()).toList();
    }
}
