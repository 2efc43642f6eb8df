/*
 * Gives back a slightly worn copy of a mod pattern after it is used as the smithing template for a
 * recognised tool or weapon. Each server tick, while a player's smithing menu shows a pattern and
 * a matching result, the handler stores a snapshot of both stacks and of how many of that result
 * item the player holds. Once the template slot is empty and that count has risen, it returns the
 * pattern with one more point of damage and drops the snapshot. The per-player map is the only
 * shared state, and leaving the menu clears the player's entry.
 */
package com.dalbelio.myforge.event;

import com.dalbelio.myforge.MyNeoForgeMod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "myforge")
public class ReforgeAssemblyEvents {

    // Vanilla smithing table slots:
    // 0 = Template, 1 = Base, 2 = Addition, 3 = Result.
    private static final int TEMPLATE_SLOT = 0;
    private static final int RESULT_SLOT = 3;

    /**
     * Holds at most one snapshot per player, keyed by UUID. An entry is added while a pattern
     * recipe shows a result and removed when the pattern is returned or the player leaves the
     * smithing menu.
     */
    private static final Map<UUID, PendingAssembly> PENDING_ASSEMBLIES = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        // Client ticks return early, so the map is only read and written from the server side.
        if (player.level().isClientSide) {
            return;
        }

        if (!(player.containerMenu instanceof SmithingMenu smithingMenu)) {
            // Closing or switching away from the smithing menu discards the snapshot, so a pattern
            // is returned only for a craft finished in the same menu session.
            PENDING_ASSEMBLIES.remove(player.getUUID());
            return;
        }

        ItemStack templateStack = smithingMenu.getSlot(TEMPLATE_SLOT).getItem();
        ItemStack resultStack = smithingMenu.getSlot(RESULT_SLOT).getItem();

        UUID playerId = player.getUUID();
        PendingAssembly pendingAssembly = PENDING_ASSEMBLIES.get(playerId);

        // While a pattern and a recognised result both sit in the menu, the snapshot is refreshed
        // every tick. previousOutputCount is therefore the player's count just before the result
        // is taken. For example, holding 2 iron swords while an iron sword result shows stores 2.
        if (isPatternItem(templateStack) && isReforgeAssemblyOutput(resultStack)) {
            PENDING_ASSEMBLIES.put(playerId, new PendingAssembly(
                    templateStack.copy(),
                    resultStack.copy(),
                    countMatchingItems(player, resultStack)
            ));
            return;
        }

        // Nothing happens until a snapshot exists and the template slot has emptied. While the
        // template is still there, the snapshot just waits.
        if (pendingAssembly == null || !templateStack.isEmpty()) {
            return;
        }

        int currentOutputCount = countMatchingItems(player, pendingAssembly.outputStack());

        // Taking the result raises the held count above the snapshot, for example from 2 to 3 iron
        // swords, and that marks the craft as finished. If the count has not risen, the entry
        // stays and is checked again next tick.
        if (currentOutputCount > pendingAssembly.previousOutputCount()) {
            ItemStack damagedPattern = createDamagedPatternCopy(pendingAssembly.patternStack());

            if (!damagedPattern.isEmpty()) {
                // placeItemBackInInventory drops the pattern into the world if the inventory has
                // no room for it.
                player.getInventory().placeItemBackInInventory(damagedPattern);
            }

            // Removing the entry means one craft returns the pattern once.
            PENDING_ASSEMBLIES.remove(playerId);
        }
    }

    /**
     * Returns a single copy of the stored pattern. A non-damageable pattern comes back unchanged,
     * and a damageable one gains one damage point. If that point would reach max damage, it
     * returns EMPTY. For example, with max damage 4, damage 2 becomes 3, while damage 3 would
     * become 4 and yields EMPTY.
     */
    private static ItemStack createDamagedPatternCopy(ItemStack originalPattern) {
        ItemStack damagedPattern = originalPattern.copy();
        damagedPattern.setCount(1);

        if (!damagedPattern.isDamageableItem()) {
            return damagedPattern;
        }

        int newDamage = damagedPattern.getDamageValue() + 1;

        if (newDamage >= damagedPattern.getMaxDamage()) {
            return ItemStack.EMPTY;
        }

        damagedPattern.setDamageValue(newDamage);
        return damagedPattern;
    }

    /**
     * Matches by item type only, ignoring components, and returns 0 for an empty target. A result
     * held on the cursor after a click counts the same as one moved into the inventory.
     */
    private static int countMatchingItems(Player player, ItemStack targetStack) {
        if (targetStack.isEmpty()) {
            return 0;
        }

        Item targetItem = targetStack.getItem();
        int count = 0;

        // Count the player's inventory slots plus the stack carried on the cursor.
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);

            if (stack.is(targetItem)) {
                count += stack.getCount();
            }
        }

        ItemStack carriedStack = player.containerMenu.getCarried();

        if (carriedStack.is(targetItem)) {
            count += carriedStack.getCount();
        }

        return count;
    }

    /**
     * Only these twelve mod pattern items can start a snapshot.
     */
    private static boolean isPatternItem(ItemStack stack) {
        return stack.is(MyNeoForgeMod.BLADE_PATTERN.get())
                || stack.is(MyNeoForgeMod.LONGSWORD_PATTERN.get())
                || stack.is(MyNeoForgeMod.GREATSWORD_PATTERN.get())
                || stack.is(MyNeoForgeMod.DAGGER_PATTERN.get())
                || stack.is(MyNeoForgeMod.SPEAR_PATTERN.get())
                || stack.is(MyNeoForgeMod.RAPIER_PATTERN.get())
                || stack.is(MyNeoForgeMod.TACHI_PATTERN.get())
                || stack.is(MyNeoForgeMod.UCHIGATANA_PATTERN.get())
                || stack.is(MyNeoForgeMod.PICKAXE_PATTERN.get())
                || stack.is(MyNeoForgeMod.AXE_PATTERN.get())
                || stack.is(MyNeoForgeMod.SHOVEL_PATTERN.get())
                || stack.is(MyNeoForgeMod.HOE_PATTERN.get());
    }

    /**
     * A result counts if it is any listed vanilla item, or its registry id matches one of the
     * listed epicfight or refm ids.
     */
    private static boolean isReforgeAssemblyOutput(ItemStack stack) {
        return isVanillaAssemblyOutput(stack)
                || isEpicFightAssemblyOutput(stack)
                || isRapierAssemblyOutput(stack);
    }

    private static boolean isVanillaAssemblyOutput(ItemStack stack) {
        return stack.is(Items.IRON_SWORD)
                || stack.is(Items.GOLDEN_SWORD)
                || stack.is(Items.DIAMOND_SWORD)
                || stack.is(Items.IRON_PICKAXE)
                || stack.is(Items.GOLDEN_PICKAXE)
                || stack.is(Items.DIAMOND_PICKAXE)
                || stack.is(Items.IRON_AXE)
                || stack.is(Items.GOLDEN_AXE)
                || stack.is(Items.DIAMOND_AXE)
                || stack.is(Items.IRON_SHOVEL)
                || stack.is(Items.GOLDEN_SHOVEL)
                || stack.is(Items.DIAMOND_SHOVEL)
                || stack.is(Items.IRON_HOE)
                || stack.is(Items.GOLDEN_HOE)
                || stack.is(Items.DIAMOND_HOE);
    }

    private static boolean isEpicFightAssemblyOutput(ItemStack stack) {
        return isItem(stack, "epicfight", "iron_longsword")
                || isItem(stack, "epicfight", "gold_longsword")
                || isItem(stack, "epicfight", "diamond_longsword")
                || isItem(stack, "epicfight", "iron_greatsword")
                || isItem(stack, "epicfight", "gold_greatsword")
                || isItem(stack, "epicfight", "diamond_greatsword")
                || isItem(stack, "epicfight", "iron_dagger")
                || isItem(stack, "epicfight", "gold_dagger")
                || isItem(stack, "epicfight", "diamond_dagger")
                || isItem(stack, "epicfight", "iron_spear")
                || isItem(stack, "epicfight", "gold_spear")
                || isItem(stack, "epicfight", "diamond_spear")
                || isItem(stack, "epicfight", "iron_tachi")
                || isItem(stack, "epicfight", "gold_tachi")
                || isItem(stack, "epicfight", "diamond_tachi")
                || isItem(stack, "epicfight", "uchigatana");
    }

    private static boolean isRapierAssemblyOutput(ItemStack stack) {
        return isItem(stack, "refm", "iron_rapier")
                || isItem(stack, "refm", "gold_rapier")
                || isItem(stack, "refm", "diamond_rapier");
    }

    /**
     * Compares the stack's registry id with namespace:path. An id that is not registered simply
     * never matches.
     */
    private static boolean isItem(ItemStack stack, String namespace, String path) {
        if (stack.isEmpty()) {
            return false;
        }

        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, path);
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).equals(id);
    }

    /**
     * Snapshot from the last tick in which both a pattern and a recognised result were in the
     * menu. The stacks are copies, so later slot changes do not alter them.
     */
    private record PendingAssembly(ItemStack patternStack, ItemStack outputStack, int previousOutputCount) {
    }
}
