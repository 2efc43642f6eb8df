/*
 * Checks the menu that an empty-handed use opens. Its first slot is backed by the block entity
 * itself, its screen draws a background, a heat bar and an arrow from the synced values, and
 * quickMoveStack sends each kind of item to its place.
 */
package com.dalbelio.myforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbelio.myforge.block.entity.ForgeStationBlockEntity;
import com.dalbelio.myforge.menu.ForgeStationMenu;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** Job 8: the menu the station opens, its screen, and shift-clicking in it. */
class ForgeStationMenuTest {

    @Test
    void emptyHandOpensTheMenuWhoseScreenDrawsHeatAndProgress() throws Exception {
        TestWorld world = new TestWorld();
        ForgeStationBlockEntity station = world.stationWith(MyNeoForgeMod.BLADE_PATTERN.get(), 0);
        world.use(ItemStack.EMPTY);

        ForgeStationMenu menu = assertInstanceOf(ForgeStationMenu.class, world.player.containerMenu);
        // The server menu's slots read the live block entity, not a copy.
        assertSame(station, menu.getSlot(0).container);

        // Mid-burn and mid-forge: 1200 of 1600 ticks left, 50 of 200 ticks forged.
        station.getData().set(0, 1200);
        station.getData().set(1, 1600);
        station.getData().set(2, 50);
        // At 376x266 the 176x166 background is centred at (376-176)/2 = 100 and (266-166)/2 = 50.
        AbstractContainerScreen<ForgeStationMenu> screen =
                world.screens.createScreen(menu, world.player.getInventory(), Component.literal("Forge Station"));
        screen.init(376, 266);
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);

        assertEquals(3, graphics.blits.size());
        assertEquals(List.of(100, 50, 176, 166), blit(graphics, 0));
        // Heat bar: 1200 * 14 / 1600 = 10.5, truncated to 10 pixels and drawn up from the bar's
        // bottom at 50 + 36 + 14, so its top is at 90.
        assertEquals(List.of(139, 50 + 36 + 14 - 10, 14, 10), blit(graphics, 1));
        // Arrow: 50 of 200 ticks gives a width of 12, drawn at offset 60, 35 from the background
        // corner.
        assertEquals(List.of(160, 85, 12, 16), blit(graphics, 2));
    }

    private static List<Integer> blit(GuiGraphics graphics, int index) {
        GuiGraphics.Blit blit = graphics.blits.get(index);
        return List.of(blit.x(), blit.y(), blit.width(), blit.height());
    }

    @Test
    void shiftClickMovesFuelMaterialsAndComponentsToTheirPlaces() throws Exception {
        TestWorld world = new TestWorld();
        ForgeStationBlockEntity station = world.stationWith(MyNeoForgeMod.BLADE_PATTERN.get(), 0);
        world.use(ItemStack.EMPTY);
        ForgeStationMenu menu = (ForgeStationMenu) world.player.containerMenu;
        Inventory inventory = world.player.getInventory();
        // Menu slots: 0 material, 1 fuel, 2 component, 3-29 inventory slots 9-35, 30-38 hotbar slots 0-8.
        inventory.setItem(9, new ItemStack(Items.COAL, 5));
        inventory.setItem(10, new ItemStack(Items.DIAMOND, 4));
        inventory.setItem(11, new ItemStack(Items.AMETHYST_SHARD, 2));
        inventory.setItem(1, new ItemStack(Items.IRON_SWORD));
        station.setItem(3, new ItemStack(MyNeoForgeMod.DIAMOND_SWORD_BLADE.get()));

        // Order matters: the coal leaves inventory slot 9 first, so the sword from hotbar 1 (menu
        // slot 31) lands there. The amethyst, neither fuel nor material, goes to the first free
        // hotbar slot, 0. The component from menu slot 2 is placed from the end, so it lands in
        // hotbar 8.
        menu.quickMoveStack(world.player, 3);
        menu.quickMoveStack(world.player, 4);
        menu.quickMoveStack(world.player, 5);
        menu.quickMoveStack(world.player, 31);
        menu.quickMoveStack(world.player, 2);

        assertEquals(5, station.getItem(1).getCount());
        assertEquals(4, station.getItem(0).getCount());
        assertTrue(station.getItem(0).is(Items.DIAMOND));
        assertEquals(2, inventory.getItem(0).getCount());
        assertTrue(inventory.getItem(9).is(Items.IRON_SWORD));
        assertTrue(station.getItem(3).isEmpty());
        assertTrue(inventory.getItem(8).is(MyNeoForgeMod.DIAMOND_SWORD_BLADE.get()));
    }
}
