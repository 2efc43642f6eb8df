package com.dalbelio.myforge.menu;

import com.dalbelio.myforge.block.entity.ForgeStationBlockEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Forge Station menu: the source material, fuel and component slots, then the player's inventory.
 *
 * Slot 2 of the station, the installed pattern, is not shown; it goes in and out only through the block.
 * Positions are pixels on ForgeStationScreen's 176x166 background, around its heat bar and arrow.
 */
public class ForgeStationMenu extends AbstractContainerMenu {

    // Menu slot indices: the three station slots first, then 27 inventory slots and 9 hotbar slots.
    private static final int MATERIAL_SLOT = 0;
    /**
     * Menu indices are not station indices: menu slot 2 is station slot 3, the component.
     */
    private static final int FUEL_SLOT = 1;
    private static final int STATION_SLOTS = 3;
    /**
     * HOTBAR_START is 30 and HOTBAR_END is 39, exclusive, so the menu has 39 slots in all.
     */
    private static final int HOTBAR_START = STATION_SLOTS + 27;
    private static final int HOTBAR_END = HOTBAR_START + 9;

    private final Container container;
    private final ContainerData data;

    /**
     * Client side. The block opens the menu with a plain openMenu, so no buffer comes with it; the menu is
     * built on an empty station whose contents and values the game fills in, as a furnace's is.
     */
    public ForgeStationMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory, new SimpleContainer(ForgeStationBlockEntity.SLOT_COUNT),
                new SimpleContainerData(ForgeStationBlockEntity.DATA_COUNT));
    }

    /**
     * Server side, on the station itself.
     */
    public ForgeStationMenu(int containerId, Inventory playerInventory, ForgeStationBlockEntity forgeStation) {
        this(containerId, playerInventory, forgeStation, forgeStation.getData());
    }

    private ForgeStationMenu(int containerId, Inventory playerInventory, Container container, ContainerData data) {
        super(ModMenus.FORGE_STATION.get(), containerId);
        this.container = container;
        this.data = data;

        // The order of addSlot calls fixes the menu indices, and the constants above depend on it.
        this.addSlot(new Slot(container, ForgeStationBlockEntity.SOURCE_SLOT, 39, 17));
        this.addSlot(new Slot(container, ForgeStationBlockEntity.FUEL_SLOT, 39, 53));
        // The component can only be taken out.
        this.addSlot(new Slot(container, ForgeStationBlockEntity.OUTPUT_SLOT, 116, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory slots 9-35 are the three main rows. For example, row 1, column 0 is
                // inventory slot 18, drawn at (8, 102).
                this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }

        for (int column = 0; column < 9; column++) {
            this.addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }

        // The client's SimpleContainerData must have DATA_COUNT entries for these to sync into.
        this.addDataSlots(data);
    }

    /**
     * Heat bar height: burn time left scaled to the given pixels, 0 when not burning.
     */
    public int getBurnProgressScaled(int pixels) {
        int burnDuration = data.get(ForgeStationBlockEntity.DATA_BURN_DURATION);
        // On the client every value is 0 until the first sync, hence the guard. For example, 1200
        // of 1600 ticks over 14 pixels is 1200 * 14 / 1600 = 10, rounded down.
        return burnDuration == 0 ? 0 : data.get(ForgeStationBlockEntity.DATA_BURN_TIME) * pixels / burnDuration;
    }

    /**
     * Arrow width: forging progress scaled to the given pixels, 0 when idle.
     */
    public int getForgeProgressScaled(int pixels) {
        int forgeTime = data.get(ForgeStationBlockEntity.DATA_FORGE_TIME);
        // The guard covers the same unsynced zeros. For example, 50 of 200 ticks fills a quarter
        // of the pixels.
        return forgeTime == 0 ? 0 : data.get(ForgeStationBlockEntity.DATA_PROGRESS) * pixels / forgeTime;
    }

    /**
     * Shift-click: station slots go to the inventory; from the inventory, fuel goes to the fuel slot, iron
     * ingots, gold ingots and diamonds to the material slot, and anything else between inventory and hotbar.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);

        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();

        boolean moved;

        // Reverse order fills the hotbar from its last slot first.
        if (index < STATION_SLOTS) {
            moved = this.moveItemStackTo(stack, STATION_SLOTS, HOTBAR_END, true);
        } else if (stack.getBurnTime(RecipeType.SMELTING) > 0) {
            moved = this.moveItemStackTo(stack, FUEL_SLOT, FUEL_SLOT + 1, false);
        } else if (stack.is(Items.IRON_INGOT) || stack.is(Items.GOLD_INGOT) || stack.is(Items.DIAMOND)) {
            moved = this.moveItemStackTo(stack, MATERIAL_SLOT, MATERIAL_SLOT + 1, false);
        } else if (index < HOTBAR_START) {
            moved = this.moveItemStackTo(stack, HOTBAR_START, HOTBAR_END, false);
        } else {
            moved = this.moveItemStackTo(stack, STATION_SLOTS, HOTBAR_START, false);
        }

        // EMPTY tells the caller that nothing moved.
        if (!moved) {
            return ItemStack.EMPTY;
        }

        // A fully moved stack leaves the slot holding EMPTY rather than a zero-count stack.
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        slot.onTake(player, stack);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.container.stillValid(player);
    }
}
