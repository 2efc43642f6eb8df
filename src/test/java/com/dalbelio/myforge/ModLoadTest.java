/*
 * Loads the mod through TestWorld, whose constructor runs Launcher.load with the named optional
 * mods, then checks the built-in registries, the items each creative tab displays for each mod
 * combination, and the first tooltip line of two patterns. Lists are compared with assertEquals,
 * so order counts; the stub Registry keeps its LinkedHashMap in registration order.
 */
package com.dalbelio.myforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dalbelio.myforge.block.entity.ModBlockEntities;
import com.dalbelio.myforge.menu.ModMenus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

/** Jobs 1-3: what the loaded mod registers, its creative tabs and its pattern tooltips. */
class ModLoadTest {

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MyNeoForgeMod.MODID, path);
    }

    @Test
    void loadingRegistersTheModContent() throws Exception {
        // Loaded with no optional mods; only what the load leaves in the registries is checked.
        new TestWorld();

        assertSame(MyNeoForgeMod.FORGE_STATION.get(), BuiltInRegistries.BLOCK.get(id("forge_station")));
        // 48 is every item the tab test lists with both optional mods: the station, 13 patterns
        // and 34 components, so all of them must be registered even with none installed.
        assertEquals(48, BuiltInRegistries.ITEM.keySet().stream().filter(key -> key.getNamespace().equals("myforge")).count());
        assertSame(ModBlockEntities.FORGE_STATION.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("forge_station")));
        assertSame(ModMenus.FORGE_STATION.get(), BuiltInRegistries.MENU.get(id("forge_station")));
        // Exactly these two tabs, in this order.
        assertEquals(List.of(id("myforge_tab"), id("myforge_components_tab")),
                List.copyOf(BuiltInRegistries.CREATIVE_MODE_TAB.keySet()));
    }

    @Test
    void creativeTabsListTheContentOfTheLoadedMods() throws Exception {
        // No optional mod, each alone, and both.
        for (List<String> mods : List.of(List.<String>of(), List.of("epicfight"), List.of("refm"), List.of("epicfight", "refm"))) {
            new TestWorld(mods.toArray(String[]::new));
            boolean epicFight = mods.contains("epicfight");
            boolean rapier = mods.contains("refm");

            List<String> patterns = new ArrayList<>(List.of("forge_station", "blank_pattern", "blade_pattern",
                    "pickaxe_pattern", "axe_pattern", "shovel_pattern", "hoe_pattern"));
            List<String> components = new ArrayList<>();
            if (epicFight) {
                patterns.addAll(List.of("longsword_pattern", "greatsword_pattern", "dagger_pattern", "spear_pattern",
                        "tachi_pattern", "uchigatana_pattern"));
            }
            if (rapier) {
                patterns.add("rapier_pattern");
            }
            // Components group by tier, base parts first; with both mods iron gives 12 entries (5
            // + 5 + uchigatana_blade + iron_rapier_blade), gold and diamond 11 each, 34 in all.
            for (String tier : List.of("iron", "gold", "diamond")) {
                for (String part : List.of("sword_blade", "pickaxe_head", "axe_head", "shovel_head", "hoe_head")) {
                    components.add(tier + "_" + part);
                }
                if (epicFight) {
                    for (String part : List.of("longsword_blade", "greatsword_blade", "dagger_blade", "spear_head", "tachi_blade")) {
                        components.add(tier + "_" + part);
                    }
                    // uchigatana_blade has no tier prefix and comes once, inside the iron group.
                    if (tier.equals("iron")) {
                        components.add("uchigatana_blade");
                    }
                }
                if (rapier) {
                    components.add(tier + "_rapier_blade");
                }
            }

            // The mod list names the failing combination.
            assertEquals(patterns, paths(MyNeoForgeMod.MYFORGE_TAB), mods.toString());
            assertEquals(components, paths(MyNeoForgeMod.MYFORGE_COMPONENTS_TAB), mods.toString());
        }
    }

    /**
     * An item missing from the stub ITEM registry reports minecraft:air and so shows up as air.
     */
    private static List<String> paths(Supplier<CreativeModeTab> tab) {
        return tab.get().getDisplayItems().stream()
                .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath())
                .toList();
    }

    @Test
    void patternTooltipShowsItsSourceMaterialCount() throws Exception {
        new TestWorld();

        // Counts 1 and 7 cover the singular and plural wording.
        assertEquals("Requirements: 1 source material", tooltip(MyNeoForgeMod.DAGGER_PATTERN.get()));
        assertEquals("Requirements: 7 source materials", tooltip(MyNeoForgeMod.GREATSWORD_PATTERN.get()));
    }

    private static String tooltip(Item pattern) {
        List<Component> lines = new ArrayList<>();
        pattern.appendHoverText(new ItemStack(pattern), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        // Only the first line is checked; a pattern adding no line makes get(0) throw.
        return lines.get(0).getString();
    }
}
