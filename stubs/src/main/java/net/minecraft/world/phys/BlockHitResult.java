// Stand-in for Minecraft's block hit: the face that was clicked and its block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Minecraft uses getDirection() and getBlockPos().
 */
public record BlockHitResult(Direction direction, BlockPos blockPos) {
}
