/*
 * Strips chosen iron, gold and diamond tool and weapon recipes from the server's recipe manager on
 * data reload. addReloadListener hooks a listener that walks every declared field of RecipeManager
 * by reflection. For each map or multimap it finds, it builds a copy without the matching recipes
 * and writes that copy back into the field only when something was dropped. shouldRemoveRecipe is
 * the one test both paths share: an exact id list plus substring patterns for the epicfight and
 * refm namespaces. Counts and each removed id are printed to standard output.
 */
package com.dalbelio.myforge.recipe;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

public class VanillaRecipeRemover {

    /**
     * These ids are always removed; unlisted ids in the same namespaces may still be caught by the
     * substring checks below.
     */
    private static final List<ResourceLocation> BLOCKED_EXACT_RECIPES = List.of(
            // Vanilla
            ResourceLocation.withDefaultNamespace("iron_sword"),
            ResourceLocation.withDefaultNamespace("golden_sword"),
            ResourceLocation.withDefaultNamespace("diamond_sword"),
            ResourceLocation.withDefaultNamespace("iron_pickaxe"),
            ResourceLocation.withDefaultNamespace("golden_pickaxe"),
            ResourceLocation.withDefaultNamespace("diamond_pickaxe"),
            ResourceLocation.withDefaultNamespace("iron_axe"),
            ResourceLocation.withDefaultNamespace("golden_axe"),
            ResourceLocation.withDefaultNamespace("diamond_axe"),
            ResourceLocation.withDefaultNamespace("iron_shovel"),
            ResourceLocation.withDefaultNamespace("golden_shovel"),
            ResourceLocation.withDefaultNamespace("diamond_shovel"),
            ResourceLocation.withDefaultNamespace("iron_hoe"),
            ResourceLocation.withDefaultNamespace("golden_hoe"),
            ResourceLocation.withDefaultNamespace("diamond_hoe"),

            // refm rapiers
            ResourceLocation.fromNamespaceAndPath("refm", "iron_rapier"),
            ResourceLocation.fromNamespaceAndPath("refm", "gold_rapier"),
            ResourceLocation.fromNamespaceAndPath("refm", "diamond_rapier")
    );

    public static void addReloadListener(AddReloadListenerEvent event) {
        // Read once per event, so the listener filters the manager that belongs to this reload's
        // server resources.
        RecipeManager recipeManager =
                event.getServerResources().getRecipeManager();

        event.addListener((ResourceManagerReloadListener) resourceManager -> {
            // The resource manager argument is ignored; only the captured recipe manager is
            // touched.
            removeBlockedRecipes(recipeManager);
        });
    }

    // Scans every RecipeManager field via reflection and replaces maps/multimaps with filtered copies
    private static void removeBlockedRecipes(RecipeManager recipeManager) {
        int removedFromMaps = 0;
        int removedFromMultimaps = 0;

        // Static and instance fields alike are visited; a field holding neither a map nor a
        // multimap is read and left alone.
        for (Field field : RecipeManager.class.getDeclaredFields()) {
            try {
                field.setAccessible(true);

                Object value = field.get(recipeManager);

                if (value instanceof Map<?, ?> originalMap) {
                    removedFromMaps += removeFromMapField(recipeManager, field, originalMap);
                }

                if (value instanceof Multimap<?, ?> originalMultimap) {
                    removedFromMultimaps += removeFromMultimapField(recipeManager, field, originalMultimap);
                }
            } catch (Exception exception) {
                System.out.println("[Re:Forge] Could not inspect RecipeManager field: "
                        + field.getName()
                        + " because "
                        + exception.getMessage());
            }
        }

        System.out.println("[Re:Forge] Removed blocked iron/gold/diamond weapon/tool recipes."
                + " Map removals: " + removedFromMaps
                + ", multimap removals: " + removedFromMultimaps);
    }

    private static int removeFromMapField(
            RecipeManager recipeManager,
            Field field,
            Map<?, ?> originalMap
    ) throws IllegalAccessException {
        // Keys are read from the original while removals go to this copy, which avoids changing
        // the map being iterated and keeps entry order.
        Map<Object, Object> mutableMap = new LinkedHashMap<>(originalMap);
        int removed = 0;

        for (Object key : originalMap.keySet()) {
            // Only ResourceLocation keys are tested; keys of other types stay in the copy.
            if (key instanceof ResourceLocation recipeId && shouldRemoveRecipe(recipeId)) {
                // A key mapped to null is removed but not counted, since remove also returns null
                // for it.
                if (mutableMap.remove(recipeId) != null) {
                    removed++;
                    System.out.println("[Re:Forge] Removed recipe from map: " + recipeId);
                }
            }
        }

        // Untouched maps keep their original instance; e.g. a map holding minecraft:iron_sword
        // among three ids is replaced by a two-entry copy and 1 is returned.
        if (removed > 0) {
            field.set(recipeManager, mutableMap);
        }

        return removed;
    }

    private static int removeFromMultimapField(
            RecipeManager recipeManager,
            Field field,
            Multimap<?, ?> originalMultimap
    ) throws IllegalAccessException {
        // The ArrayListMultimap copy lets entries be removed in place through its entries view.
        Multimap<Object, Object> mutableMultimap = ArrayListMultimap.create();
        mutableMultimap.putAll(originalMultimap);

        int before = mutableMultimap.size();

        mutableMultimap.entries().removeIf(entry -> {
            Object value = entry.getValue();

            // Only values that are RecipeHolders are judged, by their id; the keys play no part
            // here.
            if (value instanceof RecipeHolder<?> recipeHolder) {
                ResourceLocation recipeId = recipeHolder.id();

                if (shouldRemoveRecipe(recipeId)) {
                    System.out.println("[Re:Forge] Removed recipe from multimap: " + recipeId);
                    return true;
                }
            }

            return false;
        });

        // Counted by size difference: 10 entries before, with two blocked holders, leaves 8, so 2
        // is returned.
        int removed = before - mutableMultimap.size();

        if (removed > 0) {
            field.set(recipeManager, mutableMultimap);
        }

        return removed;
    }

    /**
     * An id is removed if it is in the exact list or matches either namespace pattern.
     */
    private static boolean shouldRemoveRecipe(ResourceLocation recipeId) {
        if (BLOCKED_EXACT_RECIPES.contains(recipeId)) {
            return true;
        }

        if (isBlockedEpicFightRecipe(recipeId)) {
            return true;
        }

        return isBlockedRapierRecipe(recipeId);
    }

    private static boolean isBlockedEpicFightRecipe(ResourceLocation recipeId) {
        if (!recipeId.getNamespace().equals("epicfight")) {
            return false;
        }

        String path = recipeId.getPath();

        // Plain substring tests, so the material word may sit anywhere in the path.
        boolean isIronGoldOrDiamond =
                path.contains("iron")
                        || path.contains("gold")
                        || path.contains("golden")
                        || path.contains("diamond");

        boolean isSupportedWeapon =
                path.contains("longsword")
                        || path.contains("greatsword")
                        || path.contains("dagger")
                        || path.contains("spear")
                        || path.contains("tachi");

        // Both parts must match: epicfight:iron_longsword is blocked, while
        // epicfight:wooden_dagger and epicfight:iron_shield are not.
        return isIronGoldOrDiamond && isSupportedWeapon;
    }

    private static boolean isBlockedRapierRecipe(ResourceLocation recipeId) {
        if (!recipeId.getNamespace().equals("refm")) {
            return false;
        }

        String path = recipeId.getPath();

        boolean isIronGoldOrDiamond =
                path.contains("iron")
                        || path.contains("gold")
                        || path.contains("golden")
                        || path.contains("diamond");

        boolean isRapier = path.contains("rapier");

        // refm:diamond_rapier passes both tests and is removed, while refm:netherite_rapier fails
        // the material test and stays.
        return isIronGoldOrDiamond && isRapier;
    }
}
