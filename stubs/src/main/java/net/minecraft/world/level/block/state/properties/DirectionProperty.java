// Stand-in for Minecraft's direction block state property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    private DirectionProperty(String name, List<Direction> possibleValues) {
        super(name, possibleValues);
    }

    public static DirectionProperty create(String name, Direction... possibleValues) {
        return new DirectionProperty(name, List.of(possibleValues));
    }
}
