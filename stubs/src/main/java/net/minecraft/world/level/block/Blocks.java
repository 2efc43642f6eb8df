// Stand-in for Minecraft's blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
    public static final Block GRINDSTONE = register("grindstone", new Block(BlockBehaviour.Properties.of()) {
        @Override
        protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                                   BlockHitResult hitResult) {
            // Opens the menu on either side and returns SUCCESS; the game opens it only on the
            // server, where it returns CONSUME and counts a statistic.
            player.openMenu(new SimpleMenuProvider(
                    (containerId, inventory, user) -> new GrindstoneMenu(containerId, inventory),
                    Component.translatable("container.grindstone_title")));
            return InteractionResult.SUCCESS;
        }
    });

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
