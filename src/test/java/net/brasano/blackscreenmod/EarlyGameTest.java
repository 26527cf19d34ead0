/*
 * Tests the mod's early-game rules by posting Forge events and calling item methods directly, each
 * player in a ServerLevel of its own. The helpers build a player holding a stack and post
 * BreakSpeed events from a base speed of 1, either to read the adjusted speed or to count mining
 * ticks. They also list a block's drops for the held tool and pin the level's random source, so
 * chance drops come out the same on every run. BlascConfig.COMMON is static and shared by every
 * test, so each test that flips a setting puts it back in a finally block.
 */
package net.brasano.blackscreenmod;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.common.entity.WoodenSpearEntity;
import net.brasano.blackscreenmod.common.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EarlyGameTest {
    /**
     * Two neighbouring positions let the sharpening tests tell mining the same block apart from
     * switching to another one.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0), OTHER = new BlockPos(1, 64, 0);
    private static final Block STONE = Blocks.f_50069_, GRAVEL = Blocks.f_49994_, LEAVES = Blocks.OAK_LEAVES;
    private static final Item FLINT = Items.f_42484_, PICKAXE = Items.f_42427_, SHOVEL = Items.f_42426_, SHEARS = Items.f_42574_;
    /**
     * Id of the long-stick recipe that j20 looks for in ModLoader.RECIPES after each data load.
     */
    private static final ResourceLocation LONG_STICK = new ResourceLocation("blasc", "long_stick");

    @BeforeAll
    static void boot() {
        ModLoader.boot(Dist.CLIENT);
    }

    /**
     * Each call makes its own ServerLevel, so the spears and item entities found near the player
     * only come from that player's own actions.
     */
    private static Player player(Item main, int count) {
        ServerLevel level = new ServerLevel();
        Player p = new Player(level);
        level.m_7967_(p);
        hold(p, main, count);
        return p;
    }

    private static void hold(Player p, Item item, int count) {
        // A null item puts the empty stack in the main hand, and count is then ignored.
        p.m_21008_(MAIN_HAND, item == null ? ItemStack.f_41583_ : new ItemStack(item, count));
    }

    // the break speed after Forge's BreakSpeed event, from a vanilla speed of 1
    private static float speed(Player p, Item held, Block b) {
        // This replaces whatever p held, so after a speed() call the player holds the item passed
        // as held (null means empty-handed).
        hold(p, held, 1);
        // The base speed is 1, so the value read back is the factor the mod applied; POS is always
        // used as the position.
        PlayerEvent.BreakSpeed e = new PlayerEvent.BreakSpeed(p, b.m_49966_(), 1.0F, POS);
        MinecraftForge.EVENT_BUS.post(e);
        return e.getNewSpeed();
    }

    /**
     * Each post counts as one tick of mining that block at pos; the speed result is thrown away,
     * and only the sharpening counter kept by the handlers matters.
     */
    private static void mine(Player p, Block b, BlockPos pos, int ticks) {
        for (int i = 0; i < ticks; i++) MinecraftForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(p, b.m_49966_(), 1.0F, pos));
    }

    private static List<Item> loot(Player p, Block b) {
        // The held main-hand stack is passed as the tool and no block entity is given; only item
        // types are returned, so stack sizes are not checked here.
        return Block.m_49874_(b.m_49966_(), (ServerLevel) p.m_9236_(), POS, null, p, p.m_21205_()).stream().map(ItemStack::m_41720_).toList();
    }

    // the player's level rolls r for every float
    private static void rolls(Player p, float r) {
        // FixedRandom also returns false for every coin and bound - 1 for every int, so only float
        // or double rolls depend on r.
        p.m_9236_().f_46441_ = FixedRandom.of(r, false);
    }

    private static List<WoodenSpearEntity> spears(Player p) {
        // Finds spears within 8 blocks of the player's bounding box, which covers a spear that has
        // just been thrown.
        return p.m_9236_().m_45976_(WoodenSpearEntity.class, p.m_20191_().m_82400_(8));
    }

    @Test
    void j14_breakSpeedRules() {
        Player p = player(null, 1);
        // Survival speeds are multiplied onto the base 1, so 0.2 is the wrong-tool factor and 0.5
        // the right-tool factor; creative leaves the base untouched.
        assertEquals(0.2F, speed(p, null, STONE));
        assertEquals(0.5F, speed(p, PICKAXE, STONE));
        assertEquals(0.5F, speed(p, SHEARS, Blocks.WHITE_WOOL));
        p.setGameMode(GameType.CREATIVE);
        assertEquals(1.0F, speed(p, null, STONE));
    }

    @Test
    void breakSpeedForOtherToolsUntaggedAndUnbreakableBlocks() {
        Player p = player(null, 1);
        assertEquals(0.2F, speed(p, Items.f_42428_, STONE)); // an axe on stone is the wrong tool
        assertEquals(0.2F, speed(p, PICKAXE, Blocks.WHITE_WOOL)); // only shears suit the shears tag
        // no mineable tag: any real tool is right, a plain item is wrong
        assertEquals(0.5F, speed(p, SHOVEL, Blocks.SHORT_GRASS));
        assertEquals(0.2F, speed(p, Items.f_42398_, Blocks.SHORT_GRASS));
        // Bedrock keeps the base speed even bare-handed, so unbreakable blocks are left out of the
        // rule.
        assertEquals(1.0F, speed(p, null, Blocks.BEDROCK));
        // Spectator mode is exempt like creative.
        p.setGameMode(GameType.SPECTATOR);
        assertEquals(1.0F, speed(p, null, STONE));
    }

    @Test
    void j15_noToolDropRules() {
        Player p = player(null, 1);
        assertEquals(List.of(), loot(p, STONE));
        hold(p, PICKAXE, 1);
        // The right tool restores the normal drop, so the empty list above comes from the no-tool
        // rule and not from the block.
        assertEquals(List.of(Items.COBBLESTONE), loot(p, STONE));
        hold(p, null, 1);
        // the decoded data file: gravel_flint_chance is 0.1 and leaf_vine_chance 0.05
        rolls(p, 0.099F);
        assertEquals(List.of(FLINT), loot(p, GRAVEL));
        rolls(p, 0.101F);
        assertEquals(List.of(), loot(p, GRAVEL));
        rolls(p, 0.049F);
        assertEquals(List.of(Items.f_42029_), loot(p, LEAVES));
        rolls(p, 0.051F);
        assertEquals(List.of(), loot(p, LEAVES));
        // Wheat still drops with an empty hand, so the no-drop rule does not reach this block.
        assertEquals(List.of(Items.WHEAT), loot(p, Blocks.WHEAT));
    }

    @Test
    void dropsForShearsRightToolsCreativeNoBreakerAndTheToggle() {
        Player p = player(null, 1);
        // A roll of 0 passes any chance check, so the gravel case below gets no flint because of
        // the shovel rule, not by luck.
        rolls(p, 0.0F);
        assertEquals(List.of(), loot(p, Blocks.WHITE_WOOL));
        hold(p, SHEARS, 1);
        assertEquals(List.of(Items.WHITE_WOOL), loot(p, Blocks.WHITE_WOOL));
        hold(p, SHOVEL, 1);
        assertEquals(List.of(Items.GRAVEL), loot(p, GRAVEL)); // no flint roll with a shovel
        // no player (an explosion) and a creative player keep the default drop
        assertEquals(1, Block.m_49874_(STONE.m_49966_(), (ServerLevel) p.m_9236_(), POS, null, null, ItemStack.f_41583_).size());
        hold(p, null, 1);
        p.setGameMode(GameType.CREATIVE);
        assertEquals(List.of(Items.COBBLESTONE), loot(p, STONE));
        p.setGameMode(GameType.SURVIVAL);
        // With the toggle off, stone and gravel drop as normal for an empty hand; finally sets it
        // back to true for the other tests.
        BlascConfig.COMMON.wrongToolNoDrop.set(false);
        try {
            assertEquals(List.of(Items.COBBLESTONE), loot(p, STONE));
            assertEquals(List.of(Items.GRAVEL), loot(p, GRAVEL));
            // The roll is still 0 from above, so the leaf chance passes.
            assertEquals(List.of(Items.f_42029_), loot(p, LEAVES)); // vines don't hang on this toggle
        } finally {
            BlascConfig.COMMON.wrongToolNoDrop.set(true);
        }
        // With the whole feature off, both the drop rule and the speed rule stop, and speed
        // returns the base 1.
        BlascConfig.COMMON.earlyGameFeature.set(false);
        try {
            assertEquals(List.of(Items.COBBLESTONE), loot(p, STONE));
            assertEquals(1.0F, speed(p, null, STONE));
        } finally {
            BlascConfig.COMMON.earlyGameFeature.set(true);
        }
    }

    @Test
    void j16_flintSharpening() {
        Player p = player(FLINT, 2);
        // With two flints held, 119 ticks on the same stone are not enough and the 120th sharpens
        // one; the stack drops from 2 to 1, and the sharpened flint lands in inventory slot 1.
        mine(p, STONE, POS, 119);
        assertEquals(2, p.m_21205_().m_41613_());
        mine(p, STONE, POS, 1);
        assertEquals(1, p.m_21205_().m_41613_());
        assertSame(ModItems.SHARPENED_FLINT.get(), p.m_150109_().m_8020_(1).m_41720_());
        // changing block restarts the count
        mine(p, STONE, POS, 60);
        // 60 ticks on POS and then 60 on OTHER make 120 in all, but the switch restarts the count,
        // so nothing is sharpened.
        mine(p, STONE, OTHER, 60);
        // no flint in hand, no count
        hold(p, null, 1);
        mine(p, STONE, OTHER, 60);
        hold(p, FLINT, 1);
        // a spear thrown from the off hand, then bandages put there: the last flint is still the main hand's
        Item spear = ModItems.WOODEN_SPEAR.get();
        p.m_21008_(OFF_HAND, new ItemStack(spear));
        // The spear starts being used from the off hand and is released after 20 ticks, which
        // throws it; bandages then fill the off hand.
        spear.m_7203_(p.m_9236_(), p, OFF_HAND);
        spear.m_5551_(p.m_21206_(), p.m_9236_(), p, 72000 - 20);
        p.m_21008_(OFF_HAND, new ItemStack(ModItems.BANDAGE.get(), 3));
        // These 60 ticks leave the flint as it is, because the 60 earlier ticks on OTHER do not
        // carry over past the empty-hand ticks; the count starts afresh here and reaches 120 with
        // the next batch.
        mine(p, STONE, OTHER, 60);
        assertSame(FLINT, p.m_21205_().m_41720_());
        mine(p, STONE, OTHER, 60);
        assertSame(ModItems.SHARPENED_FLINT.get(), p.m_21205_().m_41720_()); // the last flint is sharpened in the hand
        // The three bandages stay in the off hand: sharpening turned the single held flint into
        // the sharpened one in place.
        assertEquals(3, p.m_21206_().m_41613_());

        // a full inventory: the sharpened flint is dropped
        for (int i = 1; i < 36; i++) p.m_150109_().m_6836_(i, new ItemStack(PICKAXE));
        hold(p, FLINT, 2);
        mine(p, STONE, POS, 120);
        assertEquals(1, p.m_21205_().m_41613_());
        assertTrue(p.m_9236_().m_45976_(ItemEntity.class, p.m_20191_().m_82400_(8)).stream()
                .anyMatch(it -> it.m_32055_().m_41720_() == ModItems.SHARPENED_FLINT.get()));
    }

    @Test
    void sharpeningCountsOnlyOnStoneForSurvivalPlayersWithAPosition() {
        // Worked count: 119 ticks on stone, then one on dirt resets it, then one more on stone
        // makes 1. After that, 120 posts with a null position and 120 in creative add nothing, so
        // both flints stay.
        Player p = player(FLINT, 2);
        mine(p, STONE, POS, 119);
        mine(p, Blocks.DIRT, POS, 1);
        mine(p, STONE, POS, 1);
        for (int i = 0; i < 120; i++) MinecraftForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(p, STONE.m_49966_(), 1.0F, null));
        p.setGameMode(GameType.CREATIVE);
        mine(p, STONE, POS, 120);
        assertEquals(2, p.m_21205_().m_41613_());
    }

    @Test
    void j18_longStickToSpear() {
        Item stick = ModItems.LONG_STICK.get();
        Player p = player(stick, 1);
        // With no sharpened flint in the off hand, the use is passed on and nothing starts.
        assertEquals(InteractionResult.PASS, stick.m_7203_(p.m_9236_(), p, MAIN_HAND).getResult());
        assertFalse(p.isUsingItem());
        ItemStack flint = new ItemStack(ModItems.SHARPENED_FLINT.get());
        p.m_21008_(OFF_HAND, flint);
        assertEquals(InteractionResult.CONSUME, stick.m_7203_(p.m_9236_(), p, MAIN_HAND).getResult());
        assertTrue(p.isUsingItem());
        // Ending the use turns the held stick into the wooden spear and puts one point of damage
        // on the off-hand flint.
        assertSame(ModItems.WOODEN_SPEAR.get(), stick.m_5922_(p.m_21205_(), p.m_9236_(), p).m_41720_());
        assertEquals(1, flint.m_41773_());
        assertFalse(p.isUsingItem());
    }

    @Test
    void longStickFromAStackWithTheFlintsLastUse() {
        Item stick = ModItems.LONG_STICK.get();
        Player p = player(stick, 2);
        ItemStack flint = new ItemStack(ModItems.SHARPENED_FLINT.get());
        // With damage preset to 3, the one point from crafting empties the flint stack, as the
        // final assert shows.
        flint.m_41721_(3);
        p.m_21008_(OFF_HAND, flint);
        // Starting the use from the off hand is refused even though the main hand holds sticks.
        assertEquals(InteractionResult.PASS, stick.m_7203_(p.m_9236_(), p, OFF_HAND).getResult()); // only from the main hand
        // With two sticks held, only one is used: the remaining stack keeps one stick and the new
        // spear is placed in inventory slot 1.
        assertEquals(1, stick.m_5922_(p.m_21205_(), p.m_9236_(), p).m_41613_());
        assertSame(ModItems.WOODEN_SPEAR.get(), p.m_150109_().m_8020_(1).m_41720_()); // the spear goes to the inventory
        assertTrue(flint.m_41619_());
    }

    @Test
    void j19_woodenSpear() {
        Item spear = ModItems.WOODEN_SPEAR.get();
        var m = new ItemStack(spear).getAttributeModifiers(EquipmentSlot.MAINHAND);
        // the player's base damage is 1, so the bonus brings a hit to the configured damage
        assertEquals(List.of(BlascConfig.COMMON.spearMeleeDamage.get() - 1.0), m.get(Attributes.f_22281_).stream().map(AttributeModifier::amount).toList());
        assertEquals(List.of(-2.8), m.get(Attributes.f_22283_).stream().map(AttributeModifier::amount).toList());

        Player p = player(spear, 1);
        ItemStack stack = p.m_21205_();
        assertEquals(InteractionResult.CONSUME, spear.m_7203_(p.m_9236_(), p, MAIN_HAND).getResult());
        // Only one tick of charge has passed (72000 - 1 left), which is too short to throw, so no
        // spear entity appears.
        spear.m_5551_(stack, p.m_9236_(), p, 72000 - 1);
        assertEquals(List.of(), spears(p));
        spear.m_5551_(stack, p.m_9236_(), p, 72000 - 20);
        WoodenSpearEntity thrown = spears(p).get(0);
        // After 20 ticks the power is (1 + 2) / 3 = 1, so the thrown spear carries exactly the
        // configured throw damage.
        assertEquals(BlascConfig.COMMON.spearThrowDamage.get(), thrown.m_36789_());
        // The thrown spear cannot be picked up and the survival stack is used up, so a throw
        // spends the spear.
        assertEquals(AbstractArrow.Pickup.DISALLOWED, thrown.f_36705_);
        assertTrue(stack.m_41619_());
        p.setGameMode(GameType.CREATIVE);
        ItemStack kept = new ItemStack(spear);
        // In creative a throw still spawns a second spear but leaves the stack at count 1.
        spear.m_5551_(kept, p.m_9236_(), p, 0);
        assertEquals(2, spears(p).size());
        assertEquals(1, kept.m_41613_());

        Player attacker = player(spear, 1);
        // An airborne attacker that has fallen 1.5 blocks makes a hit that costs the spear 2
        // durability instead of the plain 1.
        attacker.setOnGround(false);
        attacker.f_19789_ = 1.5F;
        assertTrue(spear.m_7579_(attacker.m_21205_(), p, attacker));
        assertEquals(2, attacker.m_21205_().m_41773_());
    }

    @Test
    void spearPowerPlainHitsAndBreaking() {
        Item spear = ModItems.WOODEN_SPEAR.get();
        Player p = player(spear, 1);
        spear.m_5551_(p.m_21205_(), p.m_9236_(), p, 72000 - 10); // half a second: power (0.25 + 1) / 3
        // With the power worked out in the comment above, the damage is the configured throw
        // damage times 1.25 / 3, about 0.417 of it.
        assertEquals(BlascConfig.COMMON.spearThrowDamage.get() * 1.25 / 3.0, spears(p).get(0).m_36789_(), 1e-6);
        ItemStack s = new ItemStack(spear);
        spear.m_7579_(s, p, p); // on the ground: a plain hit
        assertEquals(1, s.m_41773_());
        p.setOnGround(false);
        p.f_19789_ = 2.0F;
        spear.m_7579_(s, p, p);
        spear.m_7579_(s, p, p);
        assertTrue(s.m_41619_()); // 1 + 2 + 2 used up its 4 durability
    }

    @Test
    void j20_spearRecipeCondition() {
        // Each loadData call rebuilds RECIPES from the current config, so the asserts after each
        // call reflect the settings at that moment.
        ModLoader.loadData();
        assertTrue(ModLoader.RECIPES.containsKey(LONG_STICK));
        try {
            BlascConfig.COMMON.enableSpear.set(false);
            ModLoader.loadData();
            // Turning the spear off removes only the long-stick recipe, and the bandage recipe
            // stays.
            assertFalse(ModLoader.RECIPES.containsKey(LONG_STICK));
            assertTrue(ModLoader.RECIPES.containsKey(new ResourceLocation("blasc", "bandage")));
            BlascConfig.COMMON.enableSpear.set(true);
            BlascConfig.COMMON.earlyGameFeature.set(false);
            ModLoader.loadData();
            // Even with the spear enabled, turning off the early-game feature also removes the
            // long-stick recipe.
            assertFalse(ModLoader.RECIPES.containsKey(LONG_STICK));
        } finally {
            BlascConfig.COMMON.enableSpear.set(true);
            BlascConfig.COMMON.earlyGameFeature.set(true);
            // Reloading after the reset leaves RECIPES with the default recipes for any later
            // test.
            ModLoader.loadData();
        }
    }
}
