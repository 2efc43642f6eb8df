/*
 * Checks the Forge Station block through a TestWorld harness: facing and rotation on placement,
 * installing pattern items into slot 2, carving them with axes around the pattern cycle, taking
 * them out by sneaking, the lit effects, and what drops when the block is replaced. Each test
 * builds its own TestWorld, and the mod ids passed to it ("epicfight", "refm") decide which
 * patterns can be installed and carved. Building a later TestWorld changes the loaded set for
 * worlds already built. Effects, chat messages and drops are read back from lists the harness
 * records.
 */
package com.dalbelio.myforge;

import static com.dalbelio.myforge.TestWorld.POS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbelio.myforge.block.ForgePatternType;
import com.dalbelio.myforge.block.ForgeStationBlock;
import com.dalbelio.myforge.block.entity.ForgeStationBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** Jobs 4-7, 10 and 11: placing, installing, carving, removing, lit effects and breaking. */
class ForgeStationBlockTest {

    @Test
    void placedStationFacesThePlayerAndTurnsWithRotateAndMirror() throws Exception {
        // The argument sets where the player looks; per the comment below, 90 looks west, and the
        // station is placed facing back toward the player.
        BlockState state = new TestWorld().placeStation(90);

        // A player looking west gets a station facing east.
        assertEquals(Direction.EAST, state.getValue(ForgeStationBlock.FACING));
        assertEquals(ForgePatternType.NONE, state.getValue(ForgeStationBlock.PATTERN));
        assertFalse(state.getValue(ForgeStationBlock.LIT));
        // East turned clockwise is south; FRONT_BACK swaps east and west, while LEFT_RIGHT swaps
        // north and south and leaves east alone.
        assertEquals(Direction.SOUTH, state.rotate(Rotation.CLOCKWISE_90).getValue(ForgeStationBlock.FACING));
        assertEquals(Direction.WEST, state.mirror(Mirror.FRONT_BACK).getValue(ForgeStationBlock.FACING));
        assertEquals(Direction.EAST, state.mirror(Mirror.LEFT_RIGHT).getValue(ForgeStationBlock.FACING));
    }

    @Test
    void installingAPatternStoresOneCopyAndRefusesASecond() throws Exception {
        TestWorld world = new TestWorld();
        ItemStack held = new ItemStack(MyNeoForgeMod.BLADE_PATTERN.get());
        // Damage 5 shows that the installed copy keeps the held pattern's data instead of being a
        // fresh item.
        held.setDamageValue(5);
        world.placeStation(0);
        world.use(held);

        assertEquals(ForgePatternType.SWORD, world.pattern());
        ItemStack stored = world.station().getItem(2);
        assertTrue(stored.is(MyNeoForgeMod.BLADE_PATTERN.get()));
        assertEquals(5, stored.getDamageValue());
        // Outside creative mode, the held stack is used up entirely.
        assertTrue(held.isEmpty());
        List<Object> effects = world.level.effects.stream().map(Level.Effect::kind).toList();
        assertTrue(effects.containsAll(List.of(SoundEvents.STONE_PLACE, ParticleTypes.POOF)));

        // A second pattern is refused with a chat message; the installed SWORD and the offered
        // stack both stay as they were.
        ItemStack second = new ItemStack(MyNeoForgeMod.AXE_PATTERN.get());
        world.use(second);
        assertEquals("This Forge Station already has a pattern installed.", world.player.messages.get(0).getString());
        assertEquals(ForgePatternType.SWORD, world.pattern());
        assertEquals(1, second.getCount());

        TestWorld creative = new TestWorld();
        // With instabuild set, the pattern installs but the held stack keeps its count of 1.
        creative.player.getAbilities().instabuild = true;
        ItemStack kept = new ItemStack(MyNeoForgeMod.HOE_PATTERN.get());
        creative.placeStation(0);
        creative.use(kept);
        assertEquals(ForgePatternType.HOE, creative.pattern());
        assertEquals(1, kept.getCount());
    }

    @Test
    void epicFightPatternInstallsOnlyWhileEpicFightIsLoaded() throws Exception {
        TestWorld world = new TestWorld();
        // Without Epic Fight loaded, the longsword pattern is refused and the station stays NONE;
        // with it loaded, the same pattern installs.
        world.stationWith(MyNeoForgeMod.LONGSWORD_PATTERN.get(), 0);
        assertEquals(ForgePatternType.NONE, world.pattern());

        TestWorld loaded = new TestWorld("epicfight");
        loaded.stationWith(MyNeoForgeMod.LONGSWORD_PATTERN.get(), 0);
        assertEquals(ForgePatternType.LONGSWORD, loaded.pattern());
    }

    @Test
    void carvingWalksThePatternCycleOfTheLoadedMods() throws Exception {
        // Without extra mods the cycle from blank has 6 stops; with "epicfight" and "refm" it has
        // 13, with the mod-only patterns between blade and pickaxe. Each list ends at blank, so
        // one full turn returns to the start.
        assertEquals(List.of("blade", "pickaxe", "axe", "shovel", "hoe", "blank"), carve(new TestWorld(), 6));
        assertEquals(List.of("blade", "longsword", "greatsword", "dagger", "spear", "tachi", "uchigatana", "rapier",
                "pickaxe", "axe", "shovel", "hoe", "blank"), carve(new TestWorld("epicfight", "refm"), 13));
    }

    /** Carves a blank pattern with damage 7 round the cycle with one iron axe; lists the patterns in slot 2. */
    private static List<String> carve(TestWorld world, int times) {
        // Each axe use moves one step and costs the axe 1 durability, so after the given number of
        // uses the axe's damage equals that number, while the pattern keeps its damage of 7.
        world.stationWith(MyNeoForgeMod.BLANK_PATTERN.get(), 7);
        ItemStack axe = new ItemStack(Items.IRON_AXE);
        List<String> patterns = new ArrayList<>();
        for (int carve = 0; carve < times; carve++) {
            world.use(axe);
            ItemStack stored = world.station().getItem(2);
            // Turns a registry path such as "axe_pattern" into "axe".
            patterns.add(BuiltInRegistries.ITEM.getKey(stored.getItem()).getPath().replace("_pattern", ""));
            assertEquals(7, stored.getDamageValue());
        }
        assertEquals(ForgePatternType.BLANK, world.pattern());
        assertEquals(times, axe.getDamageValue());
        return patterns;
    }

    @Test
    void carvingCapsTheDamageAndFallsBackToBlankForAnUnloadedPattern() throws Exception {
        TestWorld world = new TestWorld("epicfight");
        // Installed while Epic Fight is loaded, then its damage set to 64 directly on the stack in
        // slot 2.
        ForgeStationBlockEntity station = world.stationWith(MyNeoForgeMod.TACHI_PATTERN.get(), 0);
        station.getItem(2).setDamageValue(64);

        // Epic Fight is no longer loaded, so the tachi pattern is out of the cycle.
        new TestWorld();
        // The unused TestWorld built just above is what unloads Epic Fight; this carve then runs
        // on the original world, where tachi is no longer in the cycle.
        world.use(new ItemStack(Items.STONE_AXE));

        assertEquals(ForgePatternType.BLANK, world.pattern());
        // The carved blank comes back with damage 63, not the 64 it was given.
        assertEquals(63, station.getItem(2).getDamageValue());
    }

    @Test
    void carvingNeedsAnInstalledPatternAndAStrongEnoughAxe() throws Exception {
        TestWorld world = new TestWorld();
        // With no pattern installed, even a diamond axe carves nothing and takes no damage.
        world.placeStation(0);
        ItemStack axe = new ItemStack(Items.DIAMOND_AXE);
        world.use(axe);
        assertEquals(ForgePatternType.NONE, world.pattern());
        assertEquals(0, axe.getDamageValue());

        TestWorld wooden = new TestWorld();
        wooden.stationWith(MyNeoForgeMod.BLADE_PATTERN.get(), 0);
        ItemStack woodenAxe = new ItemStack(Items.WOODEN_AXE);
        // A wooden axe is not strong enough: the sword pattern stays and the axe is unharmed.
        wooden.use(woodenAxe);
        assertEquals(ForgePatternType.SWORD, wooden.pattern());
        assertEquals(0, woodenAxe.getDamageValue());
    }

    @Test
    void sneakingWithAnEmptyHandRemovesThePattern() throws Exception {
        TestWorld world = new TestWorld();
        world.stationWith(MyNeoForgeMod.SHOVEL_PATTERN.get(), 9);
        world.player.setShiftKeyDown(true);
        world.use(ItemStack.EMPTY);

        assertEquals(ForgePatternType.NONE, world.pattern());
        assertTrue(world.station().getItem(2).isEmpty());
        // The stored pattern drops one block above the station with its damage of 9, and slot 2 is
        // emptied.
        Level.Drop drop = world.level.drops.get(0);
        assertEquals(POS.above(), drop.pos());
        assertTrue(drop.stack().is(MyNeoForgeMod.SHOVEL_PATTERN.get()));
        assertEquals(9, drop.stack().getDamageValue());

        // With nothing stored in slot 2, a fresh pattern of the installed type drops.
        world.player.setShiftKeyDown(false);
        world.use(new ItemStack(MyNeoForgeMod.AXE_PATTERN.get()));
        // removeItemNoUpdate empties slot 2 without touching the PATTERN state, which is still
        // AXE.
        world.station().removeItemNoUpdate(2);
        world.player.setShiftKeyDown(true);
        world.use(ItemStack.EMPTY);
        // Index 1 because the shovel pattern is still drops[0]; the fresh axe pattern has damage
        // 0.
        ItemStack fresh = world.level.drops.get(1).stack();
        assertTrue(fresh.is(MyNeoForgeMod.AXE_PATTERN.get()));
        assertEquals(0, fresh.getDamageValue());
    }

    @Test
    void litStationShowsFlameSmokeAndCrackleOnItsFront() throws Exception {
        TestWorld world = new TestWorld();
        BlockState unlit = world.placeStation(0);
        // The random source always returns 0.0, so effect positions come out fixed and can be
        // compared.
        unlit.getBlock().animateTick(unlit, world.level, POS, () -> 0.0D);
        assertTrue(world.level.effects.isEmpty());

        // Facing north, the front face is at the low z side.
        unlit.getBlock().animateTick(unlit.setValue(ForgeStationBlock.LIT, true), world.level, POS, () -> 0.0D);
        List<Object> effects = world.level.effects.stream().map(Level.Effect::kind).toList();
        assertEquals(List.of(SoundEvents.FURNACE_FIRE_CRACKLE, ParticleTypes.SMOKE, ParticleTypes.FLAME), effects);
        // Effect 2 is the flame; with zero random offset it sits 0.52 in front of the block
        // centre, on the north face.
        assertEquals(POS.getZ() + 0.5D - 0.52D, world.level.effects.get(2).z(), 1e-9);
    }

    @Test
    void replacingTheStationDropsEverythingItHolds() throws Exception {
        TestWorld world = new TestWorld();
        ForgeStationBlockEntity station = world.stationWith(MyNeoForgeMod.BLADE_PATTERN.get(), 0);
        station.setItem(0, new ItemStack(Items.IRON_INGOT, 3));
        station.setItem(1, new ItemStack(Items.COAL, 2));
        station.setItem(3, new ItemStack(MyNeoForgeMod.IRON_SWORD_BLADE.get()));

        // Replacing the block with air drops the contents in slot order 0, 1, 2, 3, the pattern
        // included, and removes the block entity.
        world.level.setBlock(POS, Blocks.AIR.defaultBlockState(), 3);

        List<Item> dropped = world.level.drops.stream().map(drop -> drop.stack().getItem()).toList();
        assertEquals(List.of(Items.IRON_INGOT, Items.COAL, MyNeoForgeMod.BLADE_PATTERN.get(),
                MyNeoForgeMod.IRON_SWORD_BLADE.get()), dropped);
        assertNull(world.level.getBlockEntity(POS));
    }
}
