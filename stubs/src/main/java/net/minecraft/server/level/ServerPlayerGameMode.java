// Stand-in for Minecraft's server-side handling of a player using an item on a block.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    /** The right-click event may cancel the use; else the block takes the item, then the empty hand. */
    public static InteractionResult useItemOn(Player player, Level level, ItemStack stack, InteractionHand hand,
                                              BlockHitResult hitResult) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(
                new PlayerInteractEvent.RightClickBlock(player, hand, hitResult.blockPos()));
        if (event.isCanceled()) {
            return event.getCancellationResult();
        }
        boolean holdsSomething = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
        // Sneaking with an item skips the block; here the use then passes, where Minecraft goes on
        // to the item's own use.
        if (player.isShiftKeyDown() && holdsSomething) {
            return InteractionResult.PASS;
        }
        BlockState state = level.getBlockState(hitResult.blockPos());
        ItemInteractionResult result = state.useItemOn(stack, level, player, hand, hitResult);
        if (result.consumesAction()) {
            return result.result();
        }
        if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
            return state.useWithoutItem(level, player, hitResult);
        }
        // Minecraft would try the item's own use at this point; here nothing more is tried.
        return InteractionResult.PASS;
    }
}
