// Stand-in for Minecraft's block placing context.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
    private final Player player;
    private final ItemStack stack;
    private final BlockHitResult hitResult;

    public BlockPlaceContext(Player player, ItemStack stack, BlockHitResult hitResult) {
        this.player = player;
        this.stack = stack;
        this.hitResult = hitResult;
    }

    public BlockPos getClickedPos() {
        // Always the block beside the hit face; the game keeps the clicked block when replaceable.
        return hitResult.blockPos().relative(hitResult.direction());
    }

    public Level getLevel() {
        return player.level();
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return stack;
    }

    public Direction getHorizontalDirection() {
        return player.getDirection();
    }
}
