/*
 * Lets a player hone a weapon at a grindstone and turns the stored honing level into extra attack
 * damage. The click handler needs a server-side main-hand right-click on a grindstone, with a
 * honeable weapon in the main hand and an amethyst shard in the off hand. It then raises a
 * per-stack level kept in the item's custom data, up to a cap, and charges a shard and one
 * experience level outside creative. The attribute handler later reads that same tag and adds a
 * flat main-hand damage modifier per level. The level lives only on the stack itself, and both
 * handlers share the weapon test and the tag accessors.
 */
package com.dalbelio.myforge.event;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "myforge")
public class ReforgeSharpeningEvents {

    /**
     * Key inside the stack's custom data tag. When it is missing, the level reads as 0.
     */
    private static final String HONING_LEVEL_TAG = "ReforgeHoningLevel";
    /**
     * At this cap the bonus is 4 * 0.5 = 2.0 extra attack damage.
     */
    private static final int MAX_HONING_LEVEL = 4;
    private static final int EXPERIENCE_LEVEL_COST = 1;
    private static final double DAMAGE_PER_LEVEL = 0.5D;

    /**
     * Identifies the honing modifier among the stack's attack damage modifiers.
     */
    private static final ResourceLocation HONING_DAMAGE_ID =
            ResourceLocation.fromNamespaceAndPath("myforge", "honing_damage");

    /**
     * Purple tint shared by the action-bar messages and the max-level lore line.
     */
    private static final TextColor HONED_EDGE_COLOR = TextColor.fromRgb(0xC77DFF);

    /**
     * Runs its checks in order, and nothing is charged until every precondition has passed. Clicks
     * that fail the early checks return without cancelling, so the grindstone behaves normally.
     */
    @SubscribeEvent
    public static void onRightClickGrindstone(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();

        // Server only, so the stack edit and the experience change happen once per click.
        if (level.isClientSide) {
            return;
        }

        // Only the main-hand pass is handled. The weapon must be in the main hand and the shard in
        // the off hand.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        if (!level.getBlockState(event.getPos()).is(Blocks.GRINDSTONE)) {
            return;
        }

        ItemStack weaponStack = player.getMainHandItem();
        ItemStack amethystStack = player.getOffhandItem();

        if (!isHoneableWeapon(weaponStack)) {
            return;
        }

        if (!amethystStack.is(Items.AMETHYST_SHARD)) {
            return;
        }

        int currentHoningLevel = getHoningLevel(weaponStack);

        // At the cap the click is still cancelled with SUCCESS, so the message shows and the
        // grindstone does not open.
        if (currentHoningLevel >= MAX_HONING_LEVEL) {
            player.displayClientMessage(
                    Component.literal("This weapon already has a Honed Edge.")
                            .setStyle(Style.EMPTY.withColor(HONED_EDGE_COLOR).withItalic(false)),
                    true
            );

            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        // Creative players (instabuild) skip this level check and also the shard and level cost
        // below.
        if (!player.getAbilities().instabuild && player.experienceLevel < EXPERIENCE_LEVEL_COST) {
            player.displayClientMessage(
                    Component.literal("Honing requires 1 experience level.")
                            .setStyle(Style.EMPTY.withColor(HONED_EDGE_COLOR).withItalic(false)),
                    true
            );

            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        // For example, level 2 becomes 3. The shard and the experience level are taken only after
        // the new level is written.
        setHoningLevel(weaponStack, currentHoningLevel + 1);

        if (!player.getAbilities().instabuild) {
            amethystStack.shrink(1);
            player.giveExperienceLevels(-EXPERIENCE_LEVEL_COST);
        }

        // Particles are centred on the top middle of the clicked grindstone block.
        playHoningEffects(
                level,
                player,
                event.getPos().getX() + 0.5D,
                event.getPos().getY() + 0.9D,
                event.getPos().getZ() + 0.5D
        );

        // Cancelling with SUCCESS stops the grindstone's own use after a successful hone.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /**
     * Plays three layered sounds at the player's position with a null player source, so every
     * nearby player hears them, including the one honing. It also sends crit and enchant particles
     * at the given point.
     */
    private static void playHoningEffects(Level level, Player player, double x, double y, double z) {
        level.playSound(
                null,
                player.blockPosition(),
                SoundEvents.GRINDSTONE_USE,
                SoundSource.BLOCKS,
                0.8F,
                1.15F
        );

        level.playSound(
                null,
                player.blockPosition(),
                SoundEvents.ENCHANTMENT_TABLE_USE,
                SoundSource.PLAYERS,
                0.45F,
                1.25F
        );

        level.playSound(
                null,
                player.blockPosition(),
                SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.PLAYERS,
                0.3F,
                1.45F
        );

        // sendParticles is a ServerLevel method, and the caller already returned on the client, so
        // this check passes there.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleTypes.CRIT,
                    x,
                    y,
                    z,
                    8,
                    0.2D,
                    0.1D,
                    0.2D,
                    0.04D
            );

            serverLevel.sendParticles(
                    ParticleTypes.ENCHANT,
                    x,
                    y,
                    z,
                    6,
                    0.25D,
                    0.15D,
                    0.25D,
                    0.02D
            );
        }
    }

    /**
     * Adds the honing bonus to attack damage for the main-hand slot whenever the stack's attribute
     * modifiers are collected. Stacks that are not honeable, or are at level 0, get nothing.
     */
    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();

        if (!isHoneableWeapon(stack)) {
            return;
        }

        int honingLevel = getHoningLevel(stack);

        if (honingLevel <= 0) {
            return;
        }

        // For example, level 3 gives 3 * 0.5 = 1.5, added flat to attack damage.
        double damageBonus = honingLevel * DAMAGE_PER_LEVEL;

        event.addModifier(
                Attributes.ATTACK_DAMAGE,
                new AttributeModifier(
                        HONING_DAMAGE_ID,
                        damageBonus,
                        AttributeModifier.Operation.ADD_VALUE
                ),
                EquipmentSlotGroup.MAINHAND
        );
    }

    /**
     * Reads from a copy of the custom data tag. A stack with no custom data, or without the key,
     * yields 0.
     */
    private static int getHoningLevel(ItemStack stack) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = customData.copyTag();
        return tag.getInt(HONING_LEVEL_TAG);
    }

    /**
     * The copied tag is not linked to the stack, so the level is written back as a new custom data
     * component. Any other keys already in the tag are kept.
     */
    private static void setHoningLevel(ItemStack stack, int level) {
        // Caps the level at MAX_HONING_LEVEL, so a call with 5 stores 4.
        int clampedLevel = Math.min(level, MAX_HONING_LEVEL);

        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = customData.copyTag();
        tag.putInt(HONING_LEVEL_TAG, clampedLevel);

        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));

        // Reaching the cap replaces the whole lore with one bold "[Honed Edge]" line. Lower levels
        // leave the lore untouched.
        if (clampedLevel >= MAX_HONING_LEVEL) {
            stack.set(
                    DataComponents.LORE,
                    new ItemLore(List.of(
                            Component.literal("[Honed Edge]")
                                    .setStyle(Style.EMPTY
                                            .withColor(HONED_EDGE_COLOR)
                                            .withBold(true)
                                            .withItalic(false))
                    ))
            );
        }
    }

    /**
     * Any SwordItem qualifies, plus the listed epicfight and refm ids. Empty stacks never do.
     */
    private static boolean isHoneableWeapon(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }

        Item item = stack.getItem();

        if (item instanceof SwordItem) {
            return true;
        }

        return isEpicFightWeapon(stack) || isRapierWeapon(stack);
    }

    private static boolean isEpicFightWeapon(ItemStack stack) {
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

    private static boolean isRapierWeapon(ItemStack stack) {
        return isItem(stack, "refm", "iron_rapier")
                || isItem(stack, "refm", "gold_rapier")
                || isItem(stack, "refm", "diamond_rapier");
    }

    /**
     * Compares registry ids. An id that is not registered simply never matches.
     */
    private static boolean isItem(ItemStack stack, String namespace, String path) {
        if (stack.isEmpty()) {
            return false;
        }

        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, path);
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).equals(id);
    }
}
