/*
 * Runs the Forge Station's storage and forging on the server. It holds four item slots, a fuel
 * countdown and a progress counter, and serverTick advances them once per tick. serverTick asks
 * getForgeResult whether the material in slot 0 makes a component under the pattern in the PATTERN
 * block state, which getForging maps to counts and items. Only then is fuel from slot 1 lit, and
 * after FORGE_TIME burning ticks the materials are consumed and the component goes into slot 3.
 * The counters and FORGE_TIME reach the menu through one shared ContainerData, and saveAdditional
 * and loadAdditional persist slots and counters so a half-done forge resumes after a reload.
 */
package com.dalbelio.myforge.block.entity;

import com.dalbelio.myforge.MyNeoForgeMod;
import com.dalbelio.myforge.block.ForgePatternType;
import com.dalbelio.myforge.block.ForgeStationBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Forge Station block entity.
 *
 * Slots: 0 source material, 1 fuel, 2 the installed pattern (written and taken by the block), 3 the forged
 * component. Forges like a furnace: fuel burns while there is something to forge, and after FORGE_TIME ticks
 * of burning the pattern's source materials become the component for their tier.
 */
public class ForgeStationBlockEntity extends BlockEntity implements Container {

    /**
     * Slot 2, the pattern, has no constant here, but SLOT_COUNT still reserves it, so it is saved
     * and loaded with the other slots.
     */
    public static final int SOURCE_SLOT = 0;
    public static final int FUEL_SLOT = 1;
    public static final int OUTPUT_SLOT = 3;
    public static final int SLOT_COUNT = 4;

    /**
     * Burning ticks needed per component; it is also served to the menu as DATA_FORGE_TIME so the
     * arrow can be scaled against it.
     */
    public static final int FORGE_TIME = 200;

    // Indices of the values the menu tracks.
    public static final int DATA_BURN_TIME = 0;
    public static final int DATA_BURN_DURATION = 1;
    public static final int DATA_PROGRESS = 2;
    public static final int DATA_FORGE_TIME = 3;
    /**
     * Must match the number of cases the data switch answers; the client menu sizes its
     * SimpleContainerData with it.
     */
    public static final int DATA_COUNT = 4;

    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);

    /**
     * Ticks of fuel left; counts down once per server tick, and reaching 0 is what lets the next
     * fuel item be lit.
     */
    private int burnTime;
    /**
     * Full burn time of the fuel last lit, kept only so the heat bar can show burnTime as a
     * fraction of it.
     */
    private int burnDuration;
    /**
     * Ticks forged toward the current component, from 0 up to FORGE_TIME; reset to 0 on any tick
     * where forging cannot go on.
     */
    private int progress;

    /**
     * The same instance is handed to each server-side menu opened on this station, and get reads
     * the live fields, so the synced values follow the tick with nothing copied.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case DATA_BURN_TIME -> burnTime;
                case DATA_BURN_DURATION -> burnDuration;
                case DATA_PROGRESS -> progress;
                case DATA_FORGE_TIME -> FORGE_TIME;
                default -> 0;
            };
        }

        // set writes the live fields; DATA_FORGE_TIME and unknown indices are ignored because
        // FORGE_TIME is a constant.
        @Override
        public void set(int index, int value) {
            switch (index) {
                case DATA_BURN_TIME -> burnTime = value;
                case DATA_BURN_DURATION -> burnDuration = value;
                case DATA_PROGRESS -> progress = value;
                default -> {
                }
            }
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    /**
     * What one pattern forges: its source material count and its component per tier. A null tier has no
     * component (the uchigatana blade is iron only).
     */
    private record Forging(int sourceMaterialCount, DeferredItem<Item> iron, DeferredItem<Item> gold, DeferredItem<Item> diamond) {
    }

    public ForgeStationBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FORGE_STATION.get(), pos, state);
    }

    public ContainerData getData() {
        return data;
    }

    /**
     * Order matters: burnTime is decremented before fuel is checked, so when the last fuel tick
     * runs out while there is still work, new fuel is lit in the same tick and LIT never flickers
     * off. Trace with coal (1600): tick 1 lights 1600 and makes progress 1; tick n has burnTime
     * 1601 - n; at tick 200 the component appears; at tick 1601 burnTime reaches 0 and, with slot
     * 3 full, nothing relights, so the block goes out.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, ForgeStationBlockEntity forgeStation) {
        // Sampled before the decrement, so the comparison at the end sees the state from the start
        // of the tick.
        boolean wasLit = forgeStation.burnTime > 0;
        boolean changed = false;

        if (forgeStation.burnTime > 0) {
            forgeStation.burnTime--;
        }

        ItemStack result = forgeStation.getForgeResult(state);
        // A full output slot stops forging, so components never stack in slot 3 and no new fuel is
        // taken while the slot waits to be emptied.
        boolean canForge = !result.isEmpty() && forgeStation.items.get(OUTPUT_SLOT).isEmpty();

        // A new fuel item is lit only when there is something to forge.
        if (forgeStation.burnTime == 0 && canForge) {
            ItemStack fuel = forgeStation.items.get(FUEL_SLOT);
            // Uses the smelting burn time, so anything that fuels a furnace works here; an item
            // with 0, such as an iron ingot, is never taken.
            int fuelBurnTime = fuel.getBurnTime(RecipeType.SMELTING);

            if (fuelBurnTime > 0) {
                forgeStation.burnTime = fuelBurnTime;
                forgeStation.burnDuration = fuelBurnTime;
                fuel.shrink(1);
                changed = true;
            }
        }

        // Burning alone is not enough: if canForge turns false mid-burn, for example when
        // materials are taken below the count, progress drops to 0 while the fuel keeps burning
        // away.
        if (forgeStation.burnTime > 0 && canForge) {
            forgeStation.progress++;

            if (forgeStation.progress >= FORGE_TIME) {
                // The count is looked up again from the pattern state; getForgeResult already
                // proved slot 0 holds at least that many, so a sword blade from 3 iron ingots
                // leaves 3 - 2 = 1.
                forgeStation.items.get(SOURCE_SLOT).shrink(getForging(state.getValue(ForgeStationBlock.PATTERN)).sourceMaterialCount());
                forgeStation.items.set(OUTPUT_SLOT, result);
                forgeStation.progress = 0;
                changed = true;
            }
        } else {
            forgeStation.progress = 0;
        }

        boolean lit = forgeStation.burnTime > 0;

        // The block state is rewritten only when lit flips, so there is no block update on every
        // tick.
        if (lit != wasLit) {
            level.setBlock(pos, state.setValue(ForgeStationBlock.LIT, lit), Block.UPDATE_ALL);
            changed = true;
        }

        // The entity is marked for saving only on fuel use, a finished component or a lit change;
        // plain progress ticks are not marked.
        if (changed) {
            forgeStation.setChanged();
        }
    }

    /**
     * The component the installed pattern makes from the material in slot 0, or EMPTY when there is none or
     * too little of it.
     */
    private ItemStack getForgeResult(BlockState state) {
        // getForging gives null for NONE and BLANK, and the check below turns that into EMPTY
        // before any tier is looked at.
        Forging forging = getForging(state.getValue(ForgeStationBlock.PATTERN));
        ItemStack material = items.get(SOURCE_SLOT);

        // The count is checked first: 2 iron ingots under a pickaxe pattern, which needs 3, give
        // EMPTY whatever their tier.
        if (forging == null || material.getCount() < forging.sourceMaterialCount()) {
            return ItemStack.EMPTY;
        }

        // Only iron ingots, gold ingots and diamonds pick a tier; any other material, or a tier
        // the pattern leaves null, gives EMPTY.
        DeferredItem<Item> component = material.is(Items.IRON_INGOT) ? forging.iron()
                : material.is(Items.GOLD_INGOT) ? forging.gold()
                : material.is(Items.DIAMOND) ? forging.diamond()
                : null;

        // Returns a new one-item stack on each call; serverTick puts it straight into slot 3.
        return component == null ? ItemStack.EMPTY : new ItemStack(component.get());
    }

    /**
     * The counts match the pattern tooltips in MyNeoForgeMod, which only display them. Nothing is forged with
     * no pattern or the blank one.
     */
    private static Forging getForging(ForgePatternType patternType) {
        // Builds a new Forging on each call; the switch expression has no default, so a new
        // ForgePatternType constant will not compile until it gets a case here.
        return switch (patternType) {
            case SWORD -> new Forging(2, MyNeoForgeMod.IRON_SWORD_BLADE, MyNeoForgeMod.GOLD_SWORD_BLADE, MyNeoForgeMod.DIAMOND_SWORD_BLADE);
            case LONGSWORD -> new Forging(4, MyNeoForgeMod.IRON_LONGSWORD_BLADE, MyNeoForgeMod.GOLD_LONGSWORD_BLADE, MyNeoForgeMod.DIAMOND_LONGSWORD_BLADE);
            case GREATSWORD -> new Forging(7, MyNeoForgeMod.IRON_GREATSWORD_BLADE, MyNeoForgeMod.GOLD_GREATSWORD_BLADE, MyNeoForgeMod.DIAMOND_GREATSWORD_BLADE);
            case DAGGER -> new Forging(1, MyNeoForgeMod.IRON_DAGGER_BLADE, MyNeoForgeMod.GOLD_DAGGER_BLADE, MyNeoForgeMod.DIAMOND_DAGGER_BLADE);
            case SPEAR -> new Forging(2, MyNeoForgeMod.IRON_SPEAR_HEAD, MyNeoForgeMod.GOLD_SPEAR_HEAD, MyNeoForgeMod.DIAMOND_SPEAR_HEAD);
            case RAPIER -> new Forging(3, MyNeoForgeMod.IRON_RAPIER_BLADE, MyNeoForgeMod.GOLD_RAPIER_BLADE, MyNeoForgeMod.DIAMOND_RAPIER_BLADE);
            case TACHI -> new Forging(4, MyNeoForgeMod.IRON_TACHI_BLADE, MyNeoForgeMod.GOLD_TACHI_BLADE, MyNeoForgeMod.DIAMOND_TACHI_BLADE);
            case UCHIGATANA -> new Forging(5, MyNeoForgeMod.UCHIGATANA_BLADE, null, null);
            case PICKAXE -> new Forging(3, MyNeoForgeMod.IRON_PICKAXE_HEAD, MyNeoForgeMod.GOLD_PICKAXE_HEAD, MyNeoForgeMod.DIAMOND_PICKAXE_HEAD);
            case AXE -> new Forging(3, MyNeoForgeMod.IRON_AXE_HEAD, MyNeoForgeMod.GOLD_AXE_HEAD, MyNeoForgeMod.DIAMOND_AXE_HEAD);
            case SHOVEL -> new Forging(1, MyNeoForgeMod.IRON_SHOVEL_HEAD, MyNeoForgeMod.GOLD_SHOVEL_HEAD, MyNeoForgeMod.DIAMOND_SHOVEL_HEAD);
            case HOE -> new Forging(2, MyNeoForgeMod.IRON_HOE_HEAD, MyNeoForgeMod.GOLD_HOE_HEAD, MyNeoForgeMod.DIAMOND_HOE_HEAD);
            case NONE, BLANK -> null;
        };
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        tag.putInt("BurnTime", burnTime);
        tag.putInt("BurnDuration", burnDuration);
        tag.putInt("ForgeProgress", progress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Cleared first because loadAllItems fills only the slots present in the tag, and empty
        // slots are not saved; without the clear, a stale stack could survive a load.
        items.clear();
        ContainerHelper.loadAllItems(tag, items, registries);
        // Missing keys read as 0, so a tag without them loads an idle, unlit station.
        burnTime = tag.getInt("BurnTime");
        burnDuration = tag.getInt("BurnDuration");
        progress = tag.getInt("ForgeProgress");
    }

    @Override
    public int getContainerSize() {
        return SLOT_COUNT;
    }

    @Override
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        // Returns the live stack, so a caller that changes it, such as the menu or a test setting
        // damage, changes the station's contents.
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // setChanged is called only when something was actually taken, so removing from an empty
        // slot does not mark the entity.
        ItemStack removed = ContainerHelper.removeItem(items, slot, amount);

        if (!removed.isEmpty()) {
            setChanged();
        }

        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Takes the whole stack without calling setChanged.
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Replaces the slot without any check, so from this side any item can go into any slot,
        // slot 2 included.
        items.set(slot, stack);
        setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        // Empties all four slots; the timers keep their values.
        items.clear();
    }
}
