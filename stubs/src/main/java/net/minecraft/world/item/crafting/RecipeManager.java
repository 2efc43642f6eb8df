// Stand-in for Minecraft's recipe manager.
package net.minecraft.world.item.crafting;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private Map<ResourceLocation, RecipeHolder<?>> byName = ImmutableMap.of();
    private Multimap<RecipeType<?>, RecipeHolder<?>> byType = ImmutableMultimap.of();

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        ImmutableMap.Builder<ResourceLocation, RecipeHolder<?>> names = ImmutableMap.builder();
        ImmutableMultimap.Builder<RecipeType<?>, RecipeHolder<?>> types = ImmutableMultimap.builder();
        for (RecipeHolder<?> recipe : recipes) {
            names.put(recipe.id(), recipe);
            types.put(recipe.value().getType(), recipe);
        }
        byName = names.build();
        byType = types.build();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(byName.get(id));
    }

    public Collection<RecipeHolder<?>> getAllRecipesFor(RecipeType<?> type) {
        return byType.get(type);
    }
}
