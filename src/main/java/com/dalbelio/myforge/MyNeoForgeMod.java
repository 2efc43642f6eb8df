/*
 * Declares and registers the mod's content through deferred registers: a forge station block and
 * its item, a blank pattern, pattern items for swords and tools, single-stack component items in
 * iron, gold and diamond, and two creative tabs. Entries are only described in static fields; the
 * constructor binds each register to the mod event bus, and the game then builds the objects
 * during registration. Every item is registered whatever other mods are present, but the tabs list
 * some of them only when the mods with ids "epicfight" or "refm" are loaded, checked each time a
 * tab's contents are built. On the client, a nested subscriber links the forge station menu type
 * to its screen, and the constructor adds a game-bus listener that hooks recipe removal into
 * resource reloads.
 */
package com.dalbelio.myforge;

import com.dalbelio.myforge.block.ForgeStationBlock;
import com.dalbelio.myforge.block.entity.ModBlockEntities;
import com.dalbelio.myforge.item.BladePatternItem;
import com.dalbelio.myforge.menu.ModMenus;
import com.dalbelio.myforge.recipe.VanillaRecipeRemover;
import com.dalbelio.myforge.screen.ForgeStationScreen;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * NeoForge finds this class through the annotation and constructs it once, passing the mod event
 * bus that the constructor binds every register to.
 */
@Mod(MyNeoForgeMod.MODID)
public class MyNeoForgeMod
{
    /**
     * Every register below is created with this namespace, so a name such as "forge_station"
     * becomes the id "myforge:forge_station". Renaming it changes every id the mod registers.
     */
    public static final String MODID = "myforge";
    /**
     * Shared by the blank pattern and every pattern item, so all patterns wear out after the same
     * number of uses. In vanilla, giving an item durability also limits its stack to one.
     */
    private static final int PATTERN_DURABILITY = 64;

    /**
     * Returns a new builder on each call, so no two items share one mutable Properties object.
     * Each registration supplier calls it separately.
     */
    private static Item.Properties patternProperties() {
        return new Item.Properties().durability(PATTERN_DURABILITY);
    }

    /**
     * Asks the mod list at call time rather than caching the result. It is called from the tab
     * display lambdas, so it runs when tab contents are built, after mod loading has finished.
     */
    public static boolean isEpicFightLoaded() {
        return ModList.get().isLoaded("epicfight");
    }
    /**
     * Checked on its own, not combined with the "epicfight" check, so the rapier entries below
     * depend only on this id.
     */
    public static boolean isRapierEpicFightLoaded() {
        return ModList.get().isLoaded("refm");
    }

    // Deferred Registers
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    /**
     * Holds item entries until the constructor binds it to the bus. Until then, calling get() on
     * any DeferredItem below fails.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    /**
     * A plain DeferredRegister keyed by the vanilla creative tab registry, because tabs have no
     * specialised register type like blocks and items.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    // ──────────────────────────────────────────────────────────────────────────
    // Forge Station Block
    // ──────────────────────────────────────────────────────────────────────────
    public static final Supplier<Block> FORGE_STATION = BLOCKS.register("forge_station",
            () -> new ForgeStationBlock(BlockBehaviour.Properties.of()
                    .strength(3.5F)
                    .requiresCorrectToolForDrops()
                    .noOcclusion()));

    /**
     * Reuses the block's name and supplier, so the item gets the same id as the block and places
     * that block when used.
     */
    public static final DeferredItem<BlockItem> FORGE_STATION_ITEM =
            ITEMS.registerSimpleBlockItem("forge_station", FORGE_STATION);

    // ──────────────────────────────────────────────────────────────────────────
    // Blank Pattern
    // ──────────────────────────────────────────────────────────────────────────
    public static final DeferredItem<Item> BLANK_PATTERN = ITEMS.registerSimpleItem("blank_pattern", patternProperties());

    // ──────────────────────────────────────────────────────────────────────────
    // Patterns
    // ──────────────────────────────────────────────────────────────────────────
    // Sword
    public static final DeferredItem<BladePatternItem> BLADE_PATTERN =
            ITEMS.register("blade_pattern",
                    () -> new BladePatternItem(patternProperties(), 2));

    /**
     * The supplier runs only when the item registry is filled, so BladePatternItem is constructed
     * then and not when this class loads. Like every pattern, it is registered even if Epic Fight
     * is absent; only its tab entry depends on that.
     */
    public static final DeferredItem<BladePatternItem> LONGSWORD_PATTERN =
            ITEMS.register("longsword_pattern",
                    () -> new BladePatternItem(patternProperties(), 4));

    public static final DeferredItem<BladePatternItem> GREATSWORD_PATTERN =
            ITEMS.register("greatsword_pattern",
                    () -> new BladePatternItem(patternProperties(), 7));

    /**
     * Each pattern passes a different integer as the second BladePatternItem argument. Keep it in
     * step with whatever reads it in that class when adding or changing a pattern.
     */
    public static final DeferredItem<BladePatternItem> DAGGER_PATTERN =
            ITEMS.register("dagger_pattern",
                    () -> new BladePatternItem(patternProperties(), 1));

    public static final DeferredItem<BladePatternItem> SPEAR_PATTERN =
            ITEMS.register("spear_pattern",
                    () -> new BladePatternItem(patternProperties(), 2));

    public static final DeferredItem<BladePatternItem> RAPIER_PATTERN =
            ITEMS.register("rapier_pattern",
                    () -> new BladePatternItem(patternProperties(), 3));

    public static final DeferredItem<BladePatternItem> TACHI_PATTERN =
            ITEMS.register("tachi_pattern",
                    () -> new BladePatternItem(patternProperties(), 4));

    public static final DeferredItem<BladePatternItem> UCHIGATANA_PATTERN =
            ITEMS.register("uchigatana_pattern",
                    () -> new BladePatternItem(patternProperties(), 5));

    // Tool
    public static final DeferredItem<BladePatternItem> PICKAXE_PATTERN =
            ITEMS.register("pickaxe_pattern",
                    () -> new BladePatternItem(patternProperties(), 3));

    /**
     * Tool patterns are built exactly like the sword patterns, with the same durability from
     * patternProperties() and their own integer argument.
     */
    public static final DeferredItem<BladePatternItem> AXE_PATTERN =
            ITEMS.register("axe_pattern",
                    () -> new BladePatternItem(patternProperties(), 3));

    public static final DeferredItem<BladePatternItem> SHOVEL_PATTERN =
            ITEMS.register("shovel_pattern",
                    () -> new BladePatternItem(patternProperties(), 1));

    public static final DeferredItem<BladePatternItem> HOE_PATTERN =
            ITEMS.register("hoe_pattern",
                    () -> new BladePatternItem(patternProperties(), 2));

    // ──────────────────────────────────────────────────────────────────────────
    // Component Items
    // ──────────────────────────────────────────────────────────────────────────
    public static final DeferredItem<Item> IRON_SWORD_BLADE     =
            ITEMS.registerSimpleItem("iron_sword_blade",        new Item.Properties().stacksTo(1));
    /**
     * Component items get a fresh Properties that limits stacks to one without adding durability,
     * so unlike patterns they never take damage.
     */
    public static final DeferredItem<Item> GOLD_SWORD_BLADE     =
            ITEMS.registerSimpleItem("gold_sword_blade",        new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> DIAMOND_SWORD_BLADE  =
            ITEMS.registerSimpleItem("diamond_sword_blade",     new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> IRON_PICKAXE_HEAD    =
            ITEMS.registerSimpleItem("iron_pickaxe_head",       new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> GOLD_PICKAXE_HEAD    =
            ITEMS.registerSimpleItem("gold_pickaxe_head",       new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> DIAMOND_PICKAXE_HEAD =
            ITEMS.registerSimpleItem("diamond_pickaxe_head",    new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> IRON_AXE_HEAD        =
            ITEMS.registerSimpleItem("iron_axe_head",           new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> GOLD_AXE_HEAD        =
            ITEMS.registerSimpleItem("gold_axe_head",           new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> DIAMOND_AXE_HEAD     =
            ITEMS.registerSimpleItem("diamond_axe_head",        new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> IRON_SHOVEL_HEAD     =
            ITEMS.registerSimpleItem("iron_shovel_head",        new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> GOLD_SHOVEL_HEAD     =
            ITEMS.registerSimpleItem("gold_shovel_head",        new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> DIAMOND_SHOVEL_HEAD  =
            ITEMS.registerSimpleItem("diamond_shovel_head",     new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> IRON_HOE_HEAD        =
            ITEMS.registerSimpleItem("iron_hoe_head",           new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> GOLD_HOE_HEAD        =
            ITEMS.registerSimpleItem("gold_hoe_head",           new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> DIAMOND_HOE_HEAD     =
            ITEMS.registerSimpleItem("diamond_hoe_head",        new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> IRON_LONGSWORD_BLADE =
            ITEMS.registerSimpleItem("iron_longsword_blade",    new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> GOLD_LONGSWORD_BLADE =
            ITEMS.registerSimpleItem("gold_longsword_blade",    new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> DIAMOND_LONGSWORD_BLADE =
            ITEMS.registerSimpleItem("diamond_longsword_blade", new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> IRON_GREATSWORD_BLADE =
            ITEMS.registerSimpleItem("iron_greatsword_blade",   new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> GOLD_GREATSWORD_BLADE =
            ITEMS.registerSimpleItem("gold_greatsword_blade",   new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> DIAMOND_GREATSWORD_BLADE =
            ITEMS.registerSimpleItem("diamond_greatsword_blade", new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> IRON_DAGGER_BLADE     =
            ITEMS.registerSimpleItem("iron_dagger_blade",       new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> GOLD_DAGGER_BLADE     =
            ITEMS.registerSimpleItem("gold_dagger_blade",       new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> DIAMOND_DAGGER_BLADE     =
            ITEMS.registerSimpleItem("diamond_dagger_blade",    new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> IRON_SPEAR_HEAD       =
            ITEMS.registerSimpleItem("iron_spear_head",         new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> GOLD_SPEAR_HEAD       =
            ITEMS.registerSimpleItem("gold_spear_head",         new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> DIAMOND_SPEAR_HEAD       =
            ITEMS.registerSimpleItem("diamond_spear_head",      new Item.Properties().stacksTo(1));

    /**
     * Tachi blades come in all three materials, but the uchigatana has only one component, listed
     * below without a material prefix.
     */
    public static final DeferredItem<Item> IRON_TACHI_BLADE      =
            ITEMS.registerSimpleItem("iron_tachi_blade",        new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> GOLD_TACHI_BLADE      =
            ITEMS.registerSimpleItem("gold_tachi_blade",        new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> DIAMOND_TACHI_BLADE      =
            ITEMS.registerSimpleItem("diamond_tachi_blade",     new Item.Properties().stacksTo(1));
    /**
     * The only component without a material variant. The components tab lists it in the iron group
     * alone, so gold and diamond groups have no uchigatana entry.
     */
    public static final DeferredItem<Item> UCHIGATANA_BLADE      =
            ITEMS.registerSimpleItem("uchigatana_blade",        new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> IRON_RAPIER_BLADE     =
            ITEMS.registerSimpleItem("iron_rapier_blade",       new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> GOLD_RAPIER_BLADE     =
            ITEMS.registerSimpleItem("gold_rapier_blade",       new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> DIAMOND_RAPIER_BLADE     =
            ITEMS.registerSimpleItem("diamond_rapier_blade",    new Item.Properties().stacksTo(1));


    // ──────────────────────────────────────────────────────────────────────────
    // Creative Tabs
    // ──────────────────────────────────────────────────────────────────────────
    public static final Supplier<CreativeModeTab> MYFORGE_TAB = CREATIVE_MODE_TABS.register("myforge_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.myforge.myforge_tab"))
            .icon(() -> new ItemStack(BLADE_PATTERN.get()))
            .displayItems((parameters, output) -> {
                // Block
                output.accept(FORGE_STATION_ITEM.get());

                // Patterns
                output.accept(BLANK_PATTERN.get());
                // Tabs show items in the order they are passed to output.accept, so moving a line
                // moves the item in the tab.
                output.accept(BLADE_PATTERN.get());

                // The four tool patterns are always listed, whichever other mods are loaded.
                output.accept(PICKAXE_PATTERN.get());
                output.accept(AXE_PATTERN.get());
                output.accept(SHOVEL_PATTERN.get());
                output.accept(HOE_PATTERN.get());

                // Epic Fight
                if (isEpicFightLoaded()) {
                    // Shown only when "epicfight" is loaded at the moment the tab contents are
                    // built. The items still exist without it, so commands and saved inventories
                    // can hold them.
                    output.accept(LONGSWORD_PATTERN.get());
                    output.accept(GREATSWORD_PATTERN.get());
                    output.accept(DAGGER_PATTERN.get());
                    output.accept(SPEAR_PATTERN.get());

                    output.accept(TACHI_PATTERN.get());
                    output.accept(UCHIGATANA_PATTERN.get());
                }
                // Not nested inside the Epic Fight check: if "refm" is loaded, the rapier pattern
                // appears even when "epicfight" is not.
                if (isRapierEpicFightLoaded()) {
                    output.accept(RAPIER_PATTERN.get());
                }
            }).build());

    /**
     * The second tab groups components by material, iron, then gold, then diamond. Each group puts
     * the always-present parts before the conditional ones, so the tab's length varies with the
     * loaded mods.
     */
    public static final Supplier<CreativeModeTab> MYFORGE_COMPONENTS_TAB = CREATIVE_MODE_TABS.register("myforge_components_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.myforge.myforge_components_tab"))
            .icon(() -> new ItemStack(IRON_SWORD_BLADE.get()))
            .displayItems((parameters, output) -> {
                // Iron Components
                output.accept(IRON_SWORD_BLADE.get());
                output.accept(IRON_PICKAXE_HEAD.get());
                output.accept(IRON_AXE_HEAD.get());
                output.accept(IRON_SHOVEL_HEAD.get());
                output.accept(IRON_HOE_HEAD.get());

                // Iron Epic Fight Components
                if (isEpicFightLoaded()) {
                    // Same condition as the pattern tab, so a component is listed only when its
                    // pattern is also listed.
                    output.accept(IRON_LONGSWORD_BLADE.get());
                    output.accept(IRON_GREATSWORD_BLADE.get());
                    output.accept(IRON_DAGGER_BLADE.get());
                    output.accept(IRON_SPEAR_HEAD.get());

                    output.accept(IRON_TACHI_BLADE.get());
                    output.accept(UCHIGATANA_BLADE.get());
                }
                // Each material group repeats the separate "refm" check, so rapier blades appear
                // between material groups, not at the end.
                if (isRapierEpicFightLoaded()) {
                    output.accept(IRON_RAPIER_BLADE.get());
                }
                
                // Gold Components
                output.accept(GOLD_SWORD_BLADE.get());
                output.accept(GOLD_PICKAXE_HEAD.get());
                output.accept(GOLD_AXE_HEAD.get());
                output.accept(GOLD_SHOVEL_HEAD.get());
                output.accept(GOLD_HOE_HEAD.get());

                // Gold Epic Fight Components
                if (isEpicFightLoaded()) {
                    // Gold has no uchigatana entry, unlike the iron group, because only the single
                    // UCHIGATANA_BLADE item exists.
                    output.accept(GOLD_LONGSWORD_BLADE.get());
                    output.accept(GOLD_GREATSWORD_BLADE.get());
                    output.accept(GOLD_DAGGER_BLADE.get());
                    output.accept(GOLD_SPEAR_HEAD.get());

                    output.accept(GOLD_TACHI_BLADE.get());
                }
                if (isRapierEpicFightLoaded()) {
                    output.accept(GOLD_RAPIER_BLADE.get());
                }

                // Diamond Components
                output.accept(DIAMOND_SWORD_BLADE.get());
                output.accept(DIAMOND_PICKAXE_HEAD.get());
                output.accept(DIAMOND_AXE_HEAD.get());
                output.accept(DIAMOND_SHOVEL_HEAD.get());
                output.accept(DIAMOND_HOE_HEAD.get());

                // Diamond Epic Fight Components
                if (isEpicFightLoaded()) {
                    // The diamond group mirrors the gold one: five Epic Fight parts, no
                    // uchigatana.
                    output.accept(DIAMOND_LONGSWORD_BLADE.get());
                    output.accept(DIAMOND_GREATSWORD_BLADE.get());
                    output.accept(DIAMOND_DAGGER_BLADE.get());
                    output.accept(DIAMOND_SPEAR_HEAD.get());

                    output.accept(DIAMOND_TACHI_BLADE.get());
                }
                if (isRapierEpicFightLoaded()) {
                    output.accept(DIAMOND_RAPIER_BLADE.get());
                }
            }).build());

    // ──────────────────────────────────────────────────────────────────────────
    // Constructor
    // ──────────────────────────────────────────────────────────────────────────
    public MyNeoForgeMod(IEventBus modEventBus)
    {
        // Each register must be bound to the mod bus here, before registry events fire. A register
        // left unbound never adds its entries, and get() on its holders fails.
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        // Block entity types and menu types are declared in their own classes but bound to the
        // same bus here. The screen registration below calls ModMenus.FORGE_STATION.get(), which
        // only works once this binding has happened.
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        // Screens are registered by ClientModEvents below. The recipe remover listener goes on the
        // game bus, so it is hooked into resource reloads, which fire after startup and again on each reload.
        NeoForge.EVENT_BUS.addListener(VanillaRecipeRemover::addReloadListener);
    }

    /**
     * Client-only: a dedicated server has no screen classes, so NeoForge loads this class on the client
     * alone and puts it on the mod bus, where RegisterMenuScreensEvent is posted.
     */
    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        /**
         * ModMenus.FORGE_STATION is typed to ForgeStationMenu, so its menus go to the screen as they are.
         */
        @SubscribeEvent
        public static void registerScreens(RegisterMenuScreensEvent event) {
            // Called once per client start while the event runs. The factory builds a new
            // ForgeStationScreen each time the server opens this menu type for the player, using
            // the menu, the player's inventory and the title it receives.
            event.register(
                    ModMenus.FORGE_STATION.get(),
                    (menu, inventory, title) -> new ForgeStationScreen(menu, inventory, title)
            );
        }
    }
}
