// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    /** The player's own inventory screen, the menu that is open when no other is. */
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0) {
    };
    public AbstractContainerMenu containerMenu = inventoryMenu;
    public int experienceLevel;
    public final List<Component> messages = new ArrayList<>();
    private boolean shiftKeyDown;
    private float yRot;
    private int containerCounter;

    /** A new player stands at the origin of the level and joins its players. */
    public Player(Level level) {
        this.level = level;
        level.players().add(this);
    }

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public BlockPos blockPosition() {
        return BlockPos.ZERO;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.OFFHAND_SLOT);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.OFFHAND_SLOT, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public void giveExperienceLevels(int levels) {
        experienceLevel = Math.max(0, experienceLevel + levels);
    }

    /**
     * Keeps the message in messages and ignores actionBar, where Minecraft shows the message on
     * the player's client.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message);
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public void openMenu(MenuConstructor provider) {
        // The id counts up without bound, where Minecraft's server player wraps it to stay from 1
        // to 100.
        containerMenu = provider.createMenu(++containerCounter, inventory, this);
    }

    public void closeContainer() {
        // Swaps the menu back without closing the old one, so an item carried in it is not
        // returned or dropped as Minecraft does.
        containerMenu = inventoryMenu;
    }
}
