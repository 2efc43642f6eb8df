// Stand-in for Minecraft's block mirrors: left-right flips north and south, front-back flips west and east.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE(null), LEFT_RIGHT(Direction.Axis.Z), FRONT_BACK(Direction.Axis.X);

    private final Direction.Axis flippedAxis;

    Mirror(Direction.Axis flippedAxis) {
        this.flippedAxis = flippedAxis;
    }

    public Rotation getRotation(Direction direction) {
        return direction.getAxis() == flippedAxis ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
