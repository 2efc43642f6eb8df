/*
 * Runs a horizontal, directional forge block whose installed pattern is recorded twice: in the
 * PATTERN block-state property and as an item in slot 2 of its block entity. Right-clicking with a
 * recognised pattern item installs it. Right-clicking with a stone, iron, diamond or netherite axe
 * advances it along a cycle that is rebuilt from the optional mods currently loaded. An
 * empty-handed shift-click pops the stored pattern out. A plain empty-handed click opens the menu.
 * Ticking happens only on the server and is delegated to the block entity. Breaking or replacing
 * the block drops the whole container.
 */
package com.dalbelio.myforge.block;

import com.dalbelio.myforge.MyNeoForgeMod;
import com.dalbelio.myforge.block.entity.ForgeStationBlockEntity;
import com.dalbelio.myforge.menu.ForgeStationMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Forge Station block.
 *
 * Holds an installed pattern (block state plus slot 2 of the block entity) that can be carved with an axe.
 * Vanilla Sword pattern is also supported.
 */
public class ForgeStationBlock extends Block implements EntityBlock {

    /**
     * Placement sets this to face the player. animateTick uses it to position particles, and
     * rotate and mirror transform it.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    /**
     * Serialized with each constant's lower-case name, and NONE means no pattern. The install,
     * carve and remove paths keep it matched to the item in block-entity slot 2.
     */
    public static final EnumProperty<ForgePatternType> PATTERN = EnumProperty.create("pattern", ForgePatternType.class);
    /**
     * This class only reads it, in animateTick, and sets it to false on placement.
     */
    public static final BooleanProperty LIT = BooleanProperty.create("lit");

    public ForgeStationBlock(Properties properties) {
        super(properties);

        // Every property set here must also be registered in createBlockStateDefinition, or
        // setValue fails.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(PATTERN, ForgePatternType.NONE)
                .setValue(LIT, false));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Uses the opposite of the player's look direction, so a player facing north places a
        // block with FACING south, its front turned toward them.
        return this.defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(PATTERN, ForgePatternType.NONE)
                .setValue(LIT, false);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ForgeStationBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(
            Level level,
            BlockState state,
            BlockEntityType<T> blockEntityType
    ) {
        // Returning null on the client means no client-side ticking at all.
        if (level.isClientSide) {
            return null;
        }

        // The lambda ignores blockEntityType and checks the instance instead, so a block entity of
        // any other class at this position is simply skipped.
        return (tickLevel, pos, tickState, blockEntity) -> {
            if (blockEntity instanceof ForgeStationBlockEntity forgeStation) {
                ForgeStationBlockEntity.serverTick(tickLevel, pos, tickState, forgeStation);
            }
        };
    }

    /**
     * Main item interaction.
     *
     * Use a pattern item to install a pattern.
     * Hold a Stone Axe / Iron Axe / Diamond Axe / Netherite Axe and right-click to carve the installed pattern into the next pattern.
     */
    @Override
    protected ItemInteractionResult useItemOn(
            ItemStack stack,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hitResult
    ) {
        // The block state, not slot 2, decides whether a pattern is present.
        ForgePatternType currentPattern = state.getValue(PATTERN);
        // NONE here means the held item is not a recognised pattern, or it belongs to an optional
        // mod that is not loaded. Control then falls through to the axe check.
        ForgePatternType patternFromHeldItem = this.getPatternFromHeldItem(stack);

        // 1. Install the selected pattern.
        if (patternFromHeldItem != ForgePatternType.NONE) {
            // Refusing an occupied station keeps the item already in slot 2 from being overwritten
            // and lost. SUCCESS still consumes the click, and the message is sent only from the
            // server so it appears once.
            if (currentPattern != ForgePatternType.NONE) {
                if (!level.isClientSide) {
                    player.sendSystemMessage(Component.literal("This Forge Station already has a pattern installed."));
                }

                return ItemInteractionResult.SUCCESS;
            }

            if (!level.isClientSide) {
                // The state is written first and the block entity is looked up afterwards.
                // UPDATE_ALL notifies neighbours and sends the change to clients.
                level.setBlock(pos, state.setValue(PATTERN, patternFromHeldItem), Block.UPDATE_ALL);

                BlockEntity blockEntity = level.getBlockEntity(pos);

                if (blockEntity instanceof ForgeStationBlockEntity forgeStation) {
                    // Store one copy so removing it later returns the same item type.
                    ItemStack installedPattern = stack.copy();
                    // If the player holds a stack of 16, only one item is stored and exactly one
                    // is shrunk from the hand below.
                    installedPattern.setCount(1);
                    forgeStation.setItem(2, installedPattern);
                }

                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }

                this.playPatternInstallEffects(level, pos);
            }

            // Returned on both sides, so the client swings the hand while the server alone changes
            // state.
            return ItemInteractionResult.SUCCESS;
        }

        // 2. Carve the active pattern with an axe.
        if (this.isValidCarvingAxe(stack)) {
            // An axe on an empty station is treated like any unrelated item and passed to the
            // default interaction.
            if (currentPattern == ForgePatternType.NONE) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }

            // With only the base cycle, HOE wraps to BLANK and BLANK becomes SWORD.
            ForgePatternType nextPattern = this.getNextPattern(currentPattern);

            if (!level.isClientSide) {
                level.setBlock(pos, state.setValue(PATTERN, nextPattern), Block.UPDATE_ALL);

                BlockEntity blockEntity = level.getBlockEntity(pos);

                if (blockEntity instanceof ForgeStationBlockEntity forgeStation) {
                    // Carry over the old pattern's damage, capped below the new item's max damage.
                    ItemStack currentPatternStack = forgeStation.getItem(2);
                    // If slot 2 is empty this reads 0, so the new pattern starts undamaged.
                    int currentDamage = currentPatternStack.getDamageValue();

                    // A fresh stack of the next pattern's item. The previous stack in slot 2 is
                    // discarded when it is replaced below.
                    ItemStack nextPatternStack = this.getPatternDrop(nextPattern);

                    if (nextPatternStack.isDamageableItem()) {
                        // Example: stored damage 70 with a next item whose max damage is 64 gives
                        // min(70, 63) = 63. Stored damage 10 is kept as 10.
                        nextPatternStack.setDamageValue(Math.min(currentDamage, nextPatternStack.getMaxDamage() - 1));
                    }

                    forgeStation.setItem(2, nextPatternStack);
                }

                // Each carve costs the axe one point of durability, applied to the slot of the
                // hand used.
                stack.hurtAndBreak(1, player, Player.getSlotForHand(hand));

                this.playPatternCarveEffects(level, pos);
            }

            return ItemInteractionResult.SUCCESS;
        }

        // Any other held item leaves the block to the default interaction.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /**
     * Empty-hand interaction.
     *
     * Normal right-click opens the GUI.
     * Shift + right-click removes the installed pattern and drops the pattern/item for that pattern type.
     */
    @Override
    protected InteractionResult useWithoutItem(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hitResult
    ) {
        ForgePatternType currentPattern = state.getValue(PATTERN);

        // A shift-click on an empty station does not return here. It falls through to open the
        // menu like a normal click.
        if (player.isShiftKeyDown() && currentPattern != ForgePatternType.NONE) {
            if (!level.isClientSide) {
                BlockEntity blockEntity = level.getBlockEntity(pos);

                ItemStack removedPattern = ItemStack.EMPTY;

                if (blockEntity instanceof ForgeStationBlockEntity forgeStation) {
                    // Takes the stack out of slot 2 and leaves the slot empty, so the same item
                    // cannot be popped twice.
                    removedPattern = forgeStation.removeItemNoUpdate(2);
                }

                if (removedPattern.isEmpty()) {
                    // Fallback: create a fresh drop for the current pattern type if no pattern item is stored.
                    removedPattern = this.getPatternDrop(currentPattern);
                }

                // Resetting the state after clearing the slot keeps the state and slot 2 in
                // agreement.
                level.setBlock(pos, state.setValue(PATTERN, ForgePatternType.NONE), Block.UPDATE_ALL);

                // Spawned at the block above so the item does not appear inside the station's own
                // block space.
                Block.popResource(level, pos.above(), removedPattern);

                this.playPatternRemoveEffects(level, pos);
            }

            return InteractionResult.SUCCESS;
        }

        // The menu is opened only on the server; the client screen follows from that server-side
        // call.
        if (!level.isClientSide) {
            BlockEntity blockEntity = level.getBlockEntity(pos);

            if (blockEntity instanceof ForgeStationBlockEntity forgeStation) {
                // The menu receives the block entity itself as its container, so changes made in
                // the GUI act directly on its slots, slot 2 included.
                player.openMenu(new SimpleMenuProvider(
                        (containerId, playerInventory, entityPlayer) ->
                                new ForgeStationMenu(containerId, playerInventory, forgeStation),
                        Component.literal("Forge Station")
                ));
            }
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Client-side visual effects shown only while the Forge Station is lit.
     */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Unlit stations show no sound or particles.
        if (!state.getValue(LIT)) {
            return;
        }

        // Occasional crackling sound.
        if (random.nextDouble() < 0.10D) {
            // Played locally on the client only, with about a 10% chance per animate tick. The
            // final false disables distance delay.
            level.playLocalSound(
                    pos.getX() + 0.5D,
                    pos.getY() + 0.5D,
                    pos.getZ() + 0.5D,
                    SoundEvents.FURNACE_FIRE_CRACKLE,
                    SoundSource.BLOCKS,
                    0.8F,
                    1.0F,
                    false
            );
        }

        Direction direction = state.getValue(FACING);

        double centerX = pos.getX() + 0.5D;
        // 0.26 places the effects low on the front face, a quarter block above the base.
        double centerY = pos.getY() + 0.26D;
        double centerZ = pos.getZ() + 0.5D;

        // 0.52 is just beyond the half-block from centre to face, so particles sit slightly
        // outside the front. sideOffset jitters sideways within ±0.175.
        double frontOffset = 0.52D;
        double sideOffset = (random.nextDouble() - 0.5D) * 0.35D;

        double particleX;
        double particleZ;

        // Example: facing east gives stepX = 1, so particleX = x + 0.5 + 0.52 = x + 1.02 with Z
        // jittered. Facing north gives stepZ = -1, so particleZ = z - 0.02.
        if (direction.getAxis() == Direction.Axis.X) {
            particleX = centerX + direction.getStepX() * frontOffset;
            particleZ = centerZ + sideOffset;
        } else {
            particleX = centerX + sideOffset;
            particleZ = centerZ + direction.getStepZ() * frontOffset;
        }

        // Small smoke puffs above the hot face.
        if (random.nextDouble() < 0.35D) {
            // Smoke appears on about 35% of ticks. The flame below is added on every lit tick.
            level.addParticle(
                    ParticleTypes.SMOKE,
                    particleX,
                    centerY,
                    particleZ,
                    0.0D,
                    0.03D,
                    0.0D
            );
        }

        // Small inner flames on the working face.
        level.addParticle(
                ParticleTypes.FLAME,
                particleX,
                centerY,
                particleZ,
                0.0D,
                0.01D,
                0.0D
        );
    }

    /**
     * Converts an item in hand into a pattern type.
     *
     * EpicFight entries only become available when EpicFight is actually loaded.
     */
    private ForgePatternType getPatternFromHeldItem(ItemStack stack) {
        // Checks run in order, and the first matching item wins.
        if (stack.is(MyNeoForgeMod.BLANK_PATTERN.get())) {
            return ForgePatternType.BLANK;
        }

        // The blade pattern installs the sword pattern.
        if (stack.is(MyNeoForgeMod.BLADE_PATTERN.get())) {
            return ForgePatternType.SWORD;
        }

        // EpicFight weapon types.
        if (MyNeoForgeMod.isEpicFightLoaded()) {
            if (stack.is(MyNeoForgeMod.LONGSWORD_PATTERN.get())) {
                return ForgePatternType.LONGSWORD;
            }

            if (stack.is(MyNeoForgeMod.GREATSWORD_PATTERN.get())) {
                return ForgePatternType.GREATSWORD;
            }

            if (stack.is(MyNeoForgeMod.DAGGER_PATTERN.get())) {
                return ForgePatternType.DAGGER;
            }

            if (stack.is(MyNeoForgeMod.SPEAR_PATTERN.get())) {
                return ForgePatternType.SPEAR;
            }

            if (stack.is(MyNeoForgeMod.TACHI_PATTERN.get())) {
                return ForgePatternType.TACHI;
            }

            if (stack.is(MyNeoForgeMod.UCHIGATANA_PATTERN.get())) {
                return ForgePatternType.UCHIGATANA;
            }
        }

        // Rapier addon weapon type.
        if (MyNeoForgeMod.isRapierEpicFightLoaded()) {
            // Rapier patterns are gated separately from the EpicFight group, so each set can be
            // present without the other.
            if (stack.is(MyNeoForgeMod.RAPIER_PATTERN.get())) {
                return ForgePatternType.RAPIER;
            }
        }

        if (stack.is(MyNeoForgeMod.PICKAXE_PATTERN.get())) {
            return ForgePatternType.PICKAXE;
        }

        if (stack.is(MyNeoForgeMod.AXE_PATTERN.get())) {
            return ForgePatternType.AXE;
        }

        if (stack.is(MyNeoForgeMod.SHOVEL_PATTERN.get())) {
            return ForgePatternType.SHOVEL;
        }

        if (stack.is(MyNeoForgeMod.HOE_PATTERN.get())) {
            return ForgePatternType.HOE;
        }

        // Everything else, including an empty stack, is reported as no pattern.
        return ForgePatternType.NONE;
    }

    /**
     * Only vanilla axes are treated as carving tools.
     */
    private boolean isValidCarvingAxe(ItemStack stack) {
        // Wooden and golden axes are excluded, as is any modded axe.
        return stack.is(Items.STONE_AXE)
                || stack.is(Items.IRON_AXE)
                || stack.is(Items.DIAMOND_AXE)
                || stack.is(Items.NETHERITE_AXE);
    }

    /**
     * Carving order depends on what patterns are available.
     *
     * Base:
     * Blank -> Sword -> Pickaxe -> Axe -> Shovel -> Hoe
     *
     * If EpicFight:
     * Blank -> Sword -> Longsword -> Greatsword -> Dagger -> Spear -> Tachi -> Uchigatana -> Pickaxe -> Axe -> Shovel -> Hoe
     *
     * If Rapier:
     * ... -> Rapier -> Pickaxe -> ...
     */
    private ForgePatternType getNextPattern(ForgePatternType currentPattern) {
        // Guards callers. useItemOn already returns before carving when nothing is installed.
        if (currentPattern == ForgePatternType.NONE) {
            return ForgePatternType.NONE;
        }

        // Rebuilt on every call, so it always reflects the mods that are loaded now.
        List<ForgePatternType> patternCycle = this.getAvailablePatternCycle();
        int currentIndex = patternCycle.indexOf(currentPattern);

        // Example: a station saved with LONGSWORD and loaded without EpicFight has no index in the
        // cycle, so carving resets it to BLANK.
        if (currentIndex < 0) {
            // Fallback when the current pattern is not in the available cycle.
            return ForgePatternType.BLANK;
        }

        // Example: the base cycle has size 6 and HOE sits at index 5, so (5 + 1) % 6 = 0, which
        // gives BLANK.
        int nextIndex = (currentIndex + 1) % patternCycle.size();
        return patternCycle.get(nextIndex);
    }

    /**
     * Builds the ordered carving cycle. It has 6 entries with no optional mods, 12 with EpicFight,
     * 7 with only Rapier and 13 with both, and Rapier always sits just before PICKAXE.
     */
    private List<ForgePatternType> getAvailablePatternCycle() {
        List<ForgePatternType> patterns = new ArrayList<>();

        patterns.add(ForgePatternType.BLANK);
        patterns.add(ForgePatternType.SWORD);

        if (MyNeoForgeMod.isEpicFightLoaded()) {
            patterns.add(ForgePatternType.LONGSWORD);
            patterns.add(ForgePatternType.GREATSWORD);
            patterns.add(ForgePatternType.DAGGER);
            patterns.add(ForgePatternType.SPEAR);
            patterns.add(ForgePatternType.TACHI);
            patterns.add(ForgePatternType.UCHIGATANA);
        }

        if (MyNeoForgeMod.isRapierEpicFightLoaded()) {
            patterns.add(ForgePatternType.RAPIER);
        }

        patterns.add(ForgePatternType.PICKAXE);
        patterns.add(ForgePatternType.AXE);
        patterns.add(ForgePatternType.SHOVEL);
        patterns.add(ForgePatternType.HOE);

        return patterns;
    }

    /**
     * Creates the item that should drop/return when a given pattern is removed.
     */
    private ItemStack getPatternDrop(ForgePatternType patternType) {
        // The switch covers every enum constant with no default, so adding a new ForgePatternType
        // without a case here will not compile.
        return switch (patternType) {
            case BLANK -> new ItemStack(MyNeoForgeMod.BLANK_PATTERN.get());

            case SWORD -> new ItemStack(MyNeoForgeMod.BLADE_PATTERN.get());

            case LONGSWORD -> new ItemStack(MyNeoForgeMod.LONGSWORD_PATTERN.get());
            case GREATSWORD -> new ItemStack(MyNeoForgeMod.GREATSWORD_PATTERN.get());
            case DAGGER -> new ItemStack(MyNeoForgeMod.DAGGER_PATTERN.get());
            case SPEAR -> new ItemStack(MyNeoForgeMod.SPEAR_PATTERN.get());
            case RAPIER -> new ItemStack(MyNeoForgeMod.RAPIER_PATTERN.get());
            case TACHI -> new ItemStack(MyNeoForgeMod.TACHI_PATTERN.get());
            case UCHIGATANA -> new ItemStack(MyNeoForgeMod.UCHIGATANA_PATTERN.get());

            case PICKAXE -> new ItemStack(MyNeoForgeMod.PICKAXE_PATTERN.get());
            case AXE -> new ItemStack(MyNeoForgeMod.AXE_PATTERN.get());
            case SHOVEL -> new ItemStack(MyNeoForgeMod.SHOVEL_PATTERN.get());
            case HOE -> new ItemStack(MyNeoForgeMod.HOE_PATTERN.get());

            // With NONE the result is an empty stack, so nothing usable is dropped.
            case NONE -> ItemStack.EMPTY;
        };
    }

    /**
     * Drop stored GUI contents when the block is broken or replaced.
     */
    @Override
    protected void onRemove(
            BlockState state,
            Level level,
            BlockPos pos,
            BlockState newState,
            boolean movedByPiston
    ) {
        // Only a real block change drops contents. The setBlock calls that change only PATTERN or
        // LIT keep the same block, so slot 2 and the GUI slots survive them.
        if (!state.is(newState.getBlock())) {
            BlockEntity blockEntity = level.getBlockEntity(pos);

            if (blockEntity instanceof ForgeStationBlockEntity forgeStation) {
                // Drops every slot, including the installed pattern item in slot 2.
                Containers.dropContents(level, pos, forgeStation);
                level.updateNeighbourForOutputSignal(pos, this);
            }

            // Called after the drop, while the block entity could still be read. It sits inside
            // the branch, so state-only changes skip it.
            super.onRemove(state, level, pos, newState, movedByPiston);
        }
    }

    /**
     * Called only from server code. A null player sends the sound to everyone nearby, including
     * the player who clicked.
     */
    private void playPatternInstallEffects(Level level, BlockPos pos) {
        level.playSound(null, pos, SoundEvents.STONE_PLACE, SoundSource.BLOCKS, 0.8F, 1.2F);

        if (level instanceof ServerLevel serverLevel) {
            // Eight poof particles spread 0.25 by 0.12 by 0.25 around a point just above the top
            // face.
            serverLevel.sendParticles(
                    ParticleTypes.POOF,
                    pos.getX() + 0.5D,
                    pos.getY() + 1.05D,
                    pos.getZ() + 0.5D,
                    8,
                    0.25D,
                    0.12D,
                    0.25D,
                    0.02D
            );
        }
    }

    /**
     * Carving sound and particles, broadcast from the server the same way as the install effects.
     */
    private void playPatternCarveEffects(Level level, BlockPos pos) {
        level.playSound(null, pos, SoundEvents.STONE_HIT, SoundSource.BLOCKS, 0.9F, 0.85F);

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleTypes.CRIT,
                    pos.getX() + 0.5D,
                    pos.getY() + 1.08D,
                    pos.getZ() + 0.5D,
                    10,
                    0.25D,
                    0.08D,
                    0.25D,
                    0.02D
            );
        }
    }

    /**
     * Removal cue: a higher-pitched break sound and six poof particles above the block.
     */
    private void playPatternRemoveEffects(Level level, BlockPos pos) {
        level.playSound(null, pos, SoundEvents.STONE_BREAK, SoundSource.BLOCKS, 0.7F, 1.4F);

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleTypes.POOF,
                    pos.getX() + 0.5D,
                    pos.getY() + 1.05D,
                    pos.getZ() + 0.5D,
                    6,
                    0.25D,
                    0.12D,
                    0.25D,
                    0.02D
            );
        }
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Registers all three properties. Setting an unregistered property in the constructor or
        // on placement would fail.
        builder.add(FACING, PATTERN, LIT);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        // Only FACING turns; PATTERN and LIT are left unchanged.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is turned into the rotation implied for the current facing, then applied
        // through rotate.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }
}
