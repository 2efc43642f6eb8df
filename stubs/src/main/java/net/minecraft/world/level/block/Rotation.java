// Stand-in for Minecraft's block rotations.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    /** Turns the direction clockwise once per quarter turn (three for counter-clockwise); up and down stay. */
    public Direction rotate(Direction direction) {
        for (int turn = 0; turn < ordinal(); turn++) {
            direction = direction.getClockWise();
        }
        return direction;
    }
}
