// Stand-in for Minecraft's directions.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    /** The horizontal direction a yaw in degrees looks at: 0 south, 90 west, 180 north, 270 east. */
    public static Direction fromYRot(double yRot) {
        Direction direction = SOUTH;
        for (int turn = Math.floorMod((int) Math.floor(yRot / 90.0D + 0.5D), 4); turn > 0; turn--) {
            direction = direction.getClockWise();
        }
        return direction;
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    /** Opposite directions stand side by side in the declaration. */
    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            // Up and down return themselves here, unlike Minecraft's Direction, which throws
            // IllegalStateException for them.
            default -> this;
        };
    }

    public Axis getAxis() {
        return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z;
    }

    public enum Axis {
        X, Y, Z
    }
}
