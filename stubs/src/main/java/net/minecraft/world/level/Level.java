// Stand-in for Minecraft's level: blocks, block entities, players, and lists of what the game would spawn or show
// (drops, sounds and particles).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public record Drop(BlockPos pos, ItemStack stack) {
    }

    /** A sound or particle (the kind) played at a point. */
    public record Effect(Object kind, double x, double y, double z) {
    }

    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {
    };

    public final boolean isClientSide;
    public final List<Drop> drops = new ArrayList<>();
    public final List<Effect> effects = new ArrayList<>();
    private final Map<BlockPos, BlockState> states = new LinkedHashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Player> players = new ArrayList<>();

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public List<Player> players() {
        return players;
    }

    public HolderLookup.Provider registryAccess() {
        return REGISTRIES;
    }

    /** Sets the state, lets the old state react to its removal, and gives a block with an entity one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState oldState = getBlockState(pos);
        states.put(pos, state);
        oldState.onRemove(this, pos, state, false);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = blockEntities.get(pos);
            if (blockEntity == null) {
                blockEntity = entityBlock.newBlockEntity(pos, state);
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            } else {
                blockEntity.setBlockState(state);
            }
        }
        // Always reports success and ignores the flags; the game returns false when nothing
        // changes and uses the flags to choose neighbour and client updates.
        return true;
    }

    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(pos);
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Volume, pitch and source are dropped.
        effects.add(new Effect(sound, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D));
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source,
                               float volume, float pitch, boolean distanceDelay) {
        effects.add(new Effect(sound, x, y, z));
    }

    public void addParticle(SimpleParticleType particle, double x, double y, double z,
                            double xSpeed, double ySpeed, double zSpeed) {
        // Recorded on either side; in the game only the client level shows particles, and the
        // server one drops them.
        effects.add(new Effect(particle, x, y, z));
    }

    /** Comparators read this; the stand-in has no redstone. */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
    }
}
