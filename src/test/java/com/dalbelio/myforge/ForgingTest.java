/*
 * Drives forging through world.tick with a pattern installed by stationWith, materials in slot 0
 * and one coal in slot 1. It then checks the slots, the LIT state and the getData values, where
 * index 0 is the burn time and index 2 the progress. The tests cover timing, each missing
 * condition, the choice of tier, and a save and load round trip.
 */
package com.dalbelio.myforge;

import static com.dalbelio.myforge.TestWorld.POS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbelio.myforge.block.ForgeStationBlock;
import com.dalbelio.myforge.block.entity.ForgeStationBlockEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** Job 9: forging components from source materials and fuel, ticked by the level. */
class ForgingTest {

    /** A station with the pattern installed, the materials in slot 0 and one coal in slot 1. */
    private static ForgeStationBlockEntity station(TestWorld world, Item pattern, Item material, int count) {
        // The pattern is installed with damage 0; only its type matters for forging.
        ForgeStationBlockEntity station = world.stationWith(pattern, 0);
        station.setItem(0, new ItemStack(material, count));
        station.setItem(1, new ItemStack(Items.COAL));
        return station;
    }

    private static boolean lit(TestWorld world) {
        return world.state().getValue(ForgeStationBlock.LIT);
    }

    @Test
    void ironAndCoalForgeASwordBladeWhileTheStationIsLit() throws Exception {
        TestWorld world = new TestWorld();
        ForgeStationBlockEntity station = station(world, MyNeoForgeMod.BLADE_PATTERN.get(), Items.IRON_INGOT, 3);

        // After 199 ticks the station is lit and one tick short, so slot 3 is still empty.
        world.tick(ForgeStationBlockEntity.FORGE_TIME - 1);
        assertTrue(lit(world));
        assertTrue(station.getItem(3).isEmpty());

        world.tick(1);
        // Tick 200 forges the blade: 3 - 2 = 1 ingot is left, and the only coal was used on the
        // first tick.
        assertTrue(station.getItem(3).is(MyNeoForgeMod.IRON_SWORD_BLADE.get()));
        assertEquals(1, station.getItem(0).getCount());
        assertTrue(station.getItem(1).isEmpty());

        // The coal burns on for its 1600 ticks, then the station goes out.
        world.tick(1600 - ForgeStationBlockEntity.FORGE_TIME);
        // The coal lit on tick 1 lasts through tick 1600, and with slot 3 full no more fuel would
        // be taken; on tick 1601 the burn time reaches 0 and the block goes out.
        assertTrue(lit(world));
        world.tick(1);
        assertFalse(lit(world));
        // Installing, lighting and going out change only the state: nothing falls out.
        assertTrue(world.level.drops.isEmpty());
    }

    @Test
    void nothingIsForgedOrBurntWithoutEverythingItNeeds() throws Exception {
        // Too few ingots for a pickaxe head, the blank pattern, a full output slot, no fuel but an ingot.
        TestWorld[] worlds = {new TestWorld(), new TestWorld(), new TestWorld(), new TestWorld()};
        // A pickaxe needs 3 ingots, so 2 fall short; the blank pattern has no forging; an occupied
        // slot 3 blocks forging; and an iron ingot has a smelting burn time of 0.
        station(worlds[0], MyNeoForgeMod.PICKAXE_PATTERN.get(), Items.IRON_INGOT, 2);
        station(worlds[1], MyNeoForgeMod.BLANK_PATTERN.get(), Items.IRON_INGOT, 2);
        station(worlds[2], MyNeoForgeMod.BLADE_PATTERN.get(), Items.IRON_INGOT, 2)
                .setItem(3, new ItemStack(MyNeoForgeMod.GOLD_SWORD_BLADE.get()));
        station(worlds[3], MyNeoForgeMod.BLADE_PATTERN.get(), Items.IRON_INGOT, 2).setItem(1, new ItemStack(Items.IRON_INGOT));

        for (TestWorld world : worlds) {
            // In every case no fuel is taken, so the station never lights, slot 1 keeps one item,
            // progress stays 0 and both ingots remain.
            world.tick(ForgeStationBlockEntity.FORGE_TIME);
            assertFalse(lit(world));
            assertEquals(0, world.station().getData().get(2));
            assertEquals(2, world.station().getItem(0).getCount());
            assertEquals(1, world.station().getItem(1).getCount());
        }
    }

    @Test
    void progressGoesBackToZeroWhenTheMaterialsAreTakenOut() throws Exception {
        TestWorld world = new TestWorld();
        ForgeStationBlockEntity station = station(world, MyNeoForgeMod.BLADE_PATTERN.get(), Items.IRON_INGOT, 2);
        // The station lit on tick 1 and has forged on every tick since, so progress equals the
        // ticks run.
        world.tick(50);
        assertEquals(50, station.getData().get(2));

        // Leaving 1 ingot, below the sword blade's 2, stops forging: progress resets on the next
        // tick while the coal keeps burning.
        station.removeItem(0, 1);
        world.tick(1);
        assertEquals(0, station.getData().get(2));
        assertTrue(lit(world));
    }

    @Test
    void theMaterialChoosesTheTier() throws Exception {
        TestWorld world = new TestWorld();
        // Gold picks the gold head, and 3 ingots exactly match the pickaxe count, which leaves
        // slot 0 empty.
        ForgeStationBlockEntity station = station(world, MyNeoForgeMod.PICKAXE_PATTERN.get(), Items.GOLD_INGOT, 3);
        world.tick(ForgeStationBlockEntity.FORGE_TIME);
        assertTrue(station.getItem(3).is(MyNeoForgeMod.GOLD_PICKAXE_HEAD.get()));
        assertTrue(station.getItem(0).isEmpty());

        // "refm" is loaded so the rapier pattern can be installed; diamond picks its diamond tier.
        TestWorld diamond = new TestWorld("refm");
        ForgeStationBlockEntity rapier = station(diamond, MyNeoForgeMod.RAPIER_PATTERN.get(), Items.DIAMOND, 3);
        diamond.tick(ForgeStationBlockEntity.FORGE_TIME);
        assertTrue(rapier.getItem(3).is(MyNeoForgeMod.DIAMOND_RAPIER_BLADE.get()));
    }

    @Test
    void uchigatanaBladeIsForgedFromIronOnly() throws Exception {
        TestWorld gold = new TestWorld("epicfight");
        // The uchigatana has no gold tier, so 5 gold ingots forge nothing; 5 iron ingots make its
        // one blade and are all used.
        ForgeStationBlockEntity goldStation = station(gold, MyNeoForgeMod.UCHIGATANA_PATTERN.get(), Items.GOLD_INGOT, 5);
        gold.tick(ForgeStationBlockEntity.FORGE_TIME);
        assertTrue(goldStation.getItem(3).isEmpty());

        TestWorld iron = new TestWorld("epicfight");
        ForgeStationBlockEntity ironStation = station(iron, MyNeoForgeMod.UCHIGATANA_PATTERN.get(), Items.IRON_INGOT, 5);
        iron.tick(ForgeStationBlockEntity.FORGE_TIME);
        assertTrue(ironStation.getItem(3).is(MyNeoForgeMod.UCHIGATANA_BLADE.get()));
        assertTrue(ironStation.getItem(0).isEmpty());
    }

    @Test
    void contentsAndTimersSurviveSaveAndLoad() throws Exception {
        TestWorld world = new TestWorld();
        ForgeStationBlockEntity station = station(world, MyNeoForgeMod.BLADE_PATTERN.get(), Items.IRON_INGOT, 2);
        // After 30 ticks the burn time is 1600 - 29 = 1571, since the coal lit on tick 1 and
        // counted down on the 29 ticks after it, and progress is 30.
        world.tick(30);
        CompoundTag saved = station.saveWithoutMetadata(world.level.registryAccess());

        // A fresh entity on the same state loads the saved tag. Index 3 is the constant FORGE_TIME
        // on both sides, so comparing all four values in effect checks the three saved counters.
        ForgeStationBlockEntity loaded = new ForgeStationBlockEntity(POS, world.state());
        loaded.loadWithComponents(saved, world.level.registryAccess());

        assertEquals(2, loaded.getItem(0).getCount());
        assertTrue(loaded.getItem(2).is(MyNeoForgeMod.BLADE_PATTERN.get()));
        for (int value = 0; value < 4; value++) {
            assertEquals(station.getData().get(value), loaded.getData().get(value));
        }
        assertEquals(1571, loaded.getData().get(0));
        assertEquals(30, loaded.getData().get(2));
    }
}
