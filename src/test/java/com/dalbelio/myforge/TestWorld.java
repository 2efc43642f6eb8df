package com.dalbelio.myforge;

import com.dalbelio.myforge.block.ForgePatternType;
import com.dalbelio.myforge.block.ForgeStationBlock;
import com.dalbelio.myforge.block.entity.ForgeStationBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.Launcher;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * A level with one survival player, after the launcher has loaded the mod with the given mods installed.
 */
final class TestWorld {
    /**
     * The station sits at POS, on top of the block at y 63.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0);

    final ServerLevel level = new ServerLevel();
    final Player player = new Player(level);
    final RegisterMenuScreensEvent screens;

    TestWorld(String... installedMods) throws Exception {
        // Field initializers run first, so level and player exist before the launcher loads the
        // mods.
        screens = Launcher.load(installedMods);
    }

    /** Places a Forge Station at POS on the block below, the player looking along the yaw. */
    BlockState placeStation(float yRot) {
        player.setYRot(yRot);
        ItemStack stack = new ItemStack(MyNeoForgeMod.FORGE_STATION_ITEM.get());
        MyNeoForgeMod.FORGE_STATION_ITEM.get().place(
                new BlockPlaceContext(player, stack, new BlockHitResult(Direction.UP, new BlockPos(0, 63, 0))));
        return state();
    }

    /** Places a station and installs the pattern, with the given damage. */
    ForgeStationBlockEntity stationWith(Item pattern, int damage) {
        // Yaw 0 looks south.
        placeStation(0);
        ItemStack stack = new ItemStack(pattern);
        stack.setDamageValue(damage);
        // The pattern is installed by using it on the station from the main hand.
        use(stack);
        return station();
    }

    /** Uses the stack in the main hand on the block at POS, the way the server does. */
    InteractionResult use(ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return ServerPlayerGameMode.useItemOn(player, level, held, InteractionHand.MAIN_HAND,
                new BlockHitResult(Direction.UP, POS));
    }

    ForgePatternType pattern() {
        return state().getValue(ForgeStationBlock.PATTERN);
    }

    BlockState state() {
        return level.getBlockState(POS);
    }

    ForgeStationBlockEntity station() {
        // This is null when POS holds no block entity; a block entity of another class throws
        // ClassCastException.
        return (ForgeStationBlockEntity) level.getBlockEntity(POS);
    }

    void tick(int ticks) {
        // Zero or fewer ticks do nothing.
        for (int tick = 0; tick < ticks; tick++) {
            level.tick();
        }
    }
}
