/*
 * Drives smithing and grindstone use through TestWorld and checks the mod's reaction. A blade
 * pattern comes back to the inventory one point more worn when the smithing result is taken, and
 * not when it is about to break, left untaken or lifted out by hand. Using a weapon on a
 * grindstone with amethyst in the off hand spends a shard and a level for 0.5 attack damage, up to
 * 2.0. Menus are set as the player's containerMenu by hand and ticks run between steps.
 */
package com.dalbelio.myforge;

import static com.dalbelio.myforge.TestWorld.POS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Jobs 12-14: the pattern returned after smithing, honing at a grindstone, and honed damage. */
class ReforgeEventsTest {

    /** An Epic Fight weapon, registered as that mod would. */
    private static final Item EPIC_FIGHT_LONGSWORD = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("epicfight", "iron_longsword"), new Item(new Item.Properties().durability(250)));

    /** Opens a smithing table holding the pattern, component, stick and the tool as its result. */
    private static SmithingMenu smithing(TestWorld world, int patternDamage) {
        // Window id 1; it becomes the player's containerMenu, so the menu is the one the player
        // has open.
        SmithingMenu menu = new SmithingMenu(1, world.player.getInventory());
        world.player.containerMenu = menu;
        ItemStack pattern = new ItemStack(MyNeoForgeMod.BLADE_PATTERN.get());
        pattern.setDamageValue(patternDamage);
        // Slot 0 holds the pattern, 1 the component, 2 the stick and 3 the result, placed directly
        // so no recipe has to match.
        menu.getSlot(0).set(pattern);
        menu.getSlot(1).set(new ItemStack(MyNeoForgeMod.IRON_SWORD_BLADE.get()));
        menu.getSlot(2).set(new ItemStack(Items.STICK));
        menu.getSlot(3).set(new ItemStack(Items.IRON_SWORD));
        return menu;
    }

    /** A tick with the result shown, the result taken onto the cursor as a click does, then a tick. */
    private static void takeResult(TestWorld world, SmithingMenu menu) {
        // One tick runs with the result still showing, as before a click.
        world.tick(1);
        // remove then onTake repeats what a click on the result slot does; the sword then sits on
        // the cursor for the next tick.
        ItemStack result = menu.getSlot(3).remove(1);
        menu.getSlot(3).onTake(world.player, result);
        menu.setCarried(result);
        world.tick(1);
    }

    @Test
    void takingASmithingResultReturnsThePatternWithOneMoreDamage() throws Exception {
        TestWorld world = new TestWorld();
        SmithingMenu menu = smithing(world, 5);
        takeResult(world, menu);

        // Damage 5 in, 6 back in the first inventory slot, the template slot emptied.
        ItemStack returned = world.player.getInventory().getItem(0);
        assertTrue(returned.is(MyNeoForgeMod.BLADE_PATTERN.get()));
        assertEquals(6, returned.getDamageValue());
        assertTrue(menu.getSlot(0).getItem().isEmpty());
    }

    @Test
    void noPatternReturnsWhenItWouldBreakOrWithoutTakingTheResult() throws Exception {
        TestWorld worn = new TestWorld();
        // Damage 63 is the case the test name calls about to break: nothing may come back.
        takeResult(worn, smithing(worn, 63));
        assertTrue(worn.player.getInventory().isEmpty());

        TestWorld left = new TestWorld();
        // Shown for a tick but never taken: closing the menu, then a second menu (id 2) with a
        // sword on the cursor, must not return the pattern.
        smithing(left, 0);
        left.tick(1);
        left.player.closeContainer();
        left.tick(1);
        SmithingMenu reopened = new SmithingMenu(2, left.player.getInventory());
        left.player.containerMenu = reopened;
        reopened.setCarried(new ItemStack(Items.IRON_SWORD));
        left.tick(1);
        assertTrue(left.player.getInventory().isEmpty());

        // The pattern lifted out by hand, the result not taken.
        TestWorld lifted = new TestWorld();
        SmithingMenu shown = smithing(lifted, 0);
        lifted.tick(1);
        // The cursor holds the pattern itself, not the result.
        shown.setCarried(shown.getSlot(0).remove(1));
        lifted.tick(1);
        assertTrue(lifted.player.getInventory().isEmpty());
    }

    /** A player with the weapon in the main hand, amethyst in the off hand and 3 levels, at a grindstone. */
    private static TestWorld grindstone(Item weapon) throws Exception {
        TestWorld world = new TestWorld();
        world.level.setBlock(POS, Blocks.GRINDSTONE.defaultBlockState(), 3);
        // Ten shards and three levels leave room to count what each hone spends.
        world.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.AMETHYST_SHARD, 10));
        world.player.experienceLevel = 3;
        world.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(weapon));
        return world;
    }

    private static void hone(TestWorld world) {
        // Honing is simply using the main-hand item on the block at POS.
        world.use(world.player.getMainHandItem());
    }

    @Test
    void honingCostsAShardAndALevelUpToAHonedEdge() throws Exception {
        TestWorld world = grindstone(Items.IRON_SWORD);
        ItemStack sword = world.player.getMainHandItem();
        hone(world);

        // One hone: shards 10 to 9, levels 3 to 2, 0.5 damage, no lore yet and no grindstone
        // screen.
        assertEquals(9, world.player.getOffhandItem().getCount());
        assertEquals(2, world.player.experienceLevel);
        assertEquals(0.5D, honingModifier(sword).amount());
        assertNull(sword.get(DataComponents.LORE));
        assertFalse(world.player.containerMenu instanceof GrindstoneMenu);

        // With instabuild on, three more hones spend no shard and 4 × 0.5 reaches 2.0, where the
        // [Honed Edge] lore appears.
        world.player.getAbilities().instabuild = true;
        hone(world);
        hone(world);
        hone(world);
        assertEquals(9, world.player.getOffhandItem().getCount());
        assertEquals(2.0D, honingModifier(sword).amount());
        assertEquals("[Honed Edge]", sword.get(DataComponents.LORE).lines().get(0).getString());

        // A fifth hone only sends a message and keeps 2.0; index 0 means the earlier hones sent
        // none.
        hone(world);
        assertEquals("This weapon already has a Honed Edge.", world.player.messages.get(0).getString());
        assertEquals(2.0D, honingModifier(sword).amount());
        assertFalse(world.player.containerMenu instanceof GrindstoneMenu);
    }

    @Test
    void honingNeedsALevelAWeaponAndAShard() throws Exception {
        // Without a level honing is refused by message, spending no shard, adding no modifier and
        // opening no grindstone.
        TestWorld noLevel = grindstone(Items.DIAMOND_SWORD);
        noLevel.player.experienceLevel = 0;
        hone(noLevel);
        assertEquals("Honing requires 1 experience level.", noLevel.player.messages.get(0).getString());
        assertEquals(10, noLevel.player.getOffhandItem().getCount());
        assertTrue(noLevel.player.getMainHandItem().getAttributeModifiers().modifiers().isEmpty());
        assertFalse(noLevel.player.containerMenu instanceof GrindstoneMenu);

        // A pickaxe is no weapon, and a sword without a shard is not honed: the grindstone opens as usual.
        TestWorld pickaxe = grindstone(Items.IRON_PICKAXE);
        // The pickaxe keeps all 10 shards and the shardless sword its 3 levels.
        hone(pickaxe);
        assertEquals(10, pickaxe.player.getOffhandItem().getCount());
        assertInstanceOf(GrindstoneMenu.class, pickaxe.player.containerMenu);

        TestWorld noShard = grindstone(Items.GOLDEN_SWORD);
        noShard.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        hone(noShard);
        assertEquals(3, noShard.player.experienceLevel);
        assertInstanceOf(GrindstoneMenu.class, noShard.player.containerMenu);

        // Honed although this TestWorld was loaded without epicfight in its mod list.
        TestWorld epicFight = grindstone(EPIC_FIGHT_LONGSWORD);
        hone(epicFight);
        assertEquals(0.5D, honingModifier(epicFight.player.getMainHandItem()).amount());
    }

    /** The single main-hand attack damage modifier honing adds. */
    private static AttributeModifier honingModifier(ItemStack weapon) {
        List<ItemAttributeModifiers.Entry> modifiers = weapon.getAttributeModifiers().modifiers();
        // Exactly one modifier may exist, so the weapons here must carry none of their own before
        // honing.
        assertEquals(1, modifiers.size());
        ItemAttributeModifiers.Entry entry = modifiers.get(0);
        assertEquals(Attributes.ATTACK_DAMAGE, entry.attribute());
        assertEquals(EquipmentSlotGroup.MAINHAND, entry.slot());
        assertEquals(ResourceLocation.fromNamespaceAndPath("myforge", "honing_damage"), entry.modifier().id());
        assertEquals(AttributeModifier.Operation.ADD_VALUE, entry.modifier().operation());
        return entry.modifier();
    }
}
