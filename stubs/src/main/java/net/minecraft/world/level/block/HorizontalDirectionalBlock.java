// Stand-in for Minecraft's horizontally facing block.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Has no rotate or mirror override, unlike the game's class, which turns FACING with them.
 */
public abstract class HorizontalDirectionalBlock extends Block {
    public static final DirectionProperty FACING =
            DirectionProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    protected HorizontalDirectionalBlock(Properties properties) {
        super(properties);
    }
}
