/*
 * Tests the forging cycle for crafted tools and armour by ticking a ServerLevel and posting Forge
 * events. Crafting marks an item unforged and damaged; resting on a heating block heats it;
 * hammering it on an anvil forges it and wears the anvil down; cooling in water or a cauldron, or
 * letting the heat run out, clears the heat and changes durability. The helpers write the forged
 * and heated-until tags straight into a stack's NBT, so a test can start from any stage. Expected
 * times come from BlascConfig.COMMON, and any setting a test turns off is set back in a finally
 * block.
 */
package net.brasano.blackscreenmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static net.brasano.blackscreenmod.common.forging.ForgeRules.*;

import java.util.List;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.common.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ForgingTest {

    @BeforeAll
    static void boot() {
        ModLoader.boot(Dist.CLIENT);
    }

    private static final Item SWORD = Items.f_42383_, PICK = Items.f_42385_;
    /**
     * A heat expiry far past any tick count used here, so these items stay heated unless cooled.
     */
    private static final long LATER = 100_000;

    private static Player player(ServerLevel level, double x, double z) {
        Player p = new Player(level);
        p.m_6034_(x, 1, z);
        level.m_7967_(p);
        return p;
    }

    /**
     * Posting the crafted event lets the mod's handler mark the stack; the same stack is changed
     * in place and returned.
     */
    private static ItemStack crafted(Player p, Item item) {
        ItemStack s = new ItemStack(item);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(p, s));
        return s;
    }

    /**
     * Removes the unforged flag and sets the forged one, leaving damage as it is.
     */
    private static ItemStack forged(ItemStack s) { s.m_41784_().m_128473_(TAG_UNFORGED); s.m_41784_().m_128379_(TAG_FORGED, true); return s; }
    /**
     * Only the presence of this key is read by isHeated; until is the game time at which the heat
     * ends.
     */
    private static ItemStack heated(ItemStack s, long until) { s.m_41784_().m_128356_(TAG_HEATED_UNTIL, until); return s; }
    private static ItemStack damaged(ItemStack s, int d) { s.m_41721_(d); return s; }
    private static boolean isHeated(ItemStack s) { return s.m_41784_().m_128441_(TAG_HEATED_UNTIL); }
    private static boolean isForged(ItemStack s) { return s.m_41784_().m_128471_(TAG_FORGED); }
    private static int model(ItemStack s) { return s.m_41784_().m_128451_(TAG_CUSTOM_MODEL_DATA); }
    private static void tick(ServerLevel level, int n) { for (int i = 0; i < n; i++) level.tick(); }

    private static ItemEntity spawn(ServerLevel level, BlockPos at, ItemStack s) {
        // Centres the item on the block in x and z, at the block's lower face.
        ItemEntity it = new ItemEntity(level, at.x() + 0.5, at.y(), at.z() + 0.5, s);
        level.m_7967_(it);
        return it;
    }

    private static ItemEntity drop(ServerLevel level, BlockPos on, Block below, ItemStack s) {
        // Places the block below with flag 3, then spawns the item in the block above so it rests
        // on it.
        level.m_7731_(on, below.m_49966_(), 3);
        return spawn(level, on.m_7494_(), s);
    }

    // hammer in hand, swinging, left click on the block
    private static boolean hammer(Player p, BlockPos anvil) {
        p.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.FORGING_HAMMER.get()));
        p.f_20911_ = true;
        // Forge's post returns true when the event is cancelled, so true here means the mod took
        // the click and started hammering.
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(p, anvil));
    }

    private static double attackBonus(ItemStack s, EquipmentSlot slot) {
        // Sums every modifier amount for that attribute in the slot, so a missing bonus reads as
        // 0.
        return s.getAttributeModifiers(slot).get(Attributes.f_22281_).stream().mapToDouble(AttributeModifier::amount).sum();
    }

    private static float breakSpeed(Player p, ItemStack tool) {
        p.m_8061_(EquipmentSlot.MAINHAND, tool);
        // The base speed is 6 and the caller compares two results as a ratio, so the base cancels
        // out.
        PlayerEvent.BreakSpeed e = new PlayerEvent.BreakSpeed(p, Blocks.f_50069_.m_49966_(), 6.0F, new BlockPos(0, 0, 0));
        MinecraftForge.EVENT_BUS.post(e);
        return e.getNewSpeed();
    }

    private static ItemStack anvilResult(ItemStack left, ItemStack right, int cost) {
        AnvilMenu m = new AnvilMenu();
        // The right input goes in first, so the result is computed with both inputs in place when
        // the left one is set.
        m.m_38853_(1).m_5852_(right);
        m.m_38853_(0).m_5852_(left); // putting an input in makes the result
        assertEquals(cost, m.getCost());
        return m.m_38853_(2).m_7993_();
    }

    @Test
    void j21_unforgedOnCraft() {
        Player p = player(new ServerLevel(), 0, 0);
        ItemStack sword = crafted(p, SWORD);
        // A freshly crafted sword gets the unforged flag, 125 damage and an "Unforged " name.
        assertTrue(sword.m_41783_().m_128471_(TAG_UNFORGED) && sword.m_41773_() == 125);
        assertTrue(sword.m_41786_().getString().startsWith("Unforged "));
        // Items outside the forging rules are given no tag at all.
        assertNull(crafted(p, Items.f_42398_).m_41783_());
        BlascConfig.COMMON.armorForging.set(false);
        try {
            // With armour forging off, crafting the armour piece leaves it untagged.
            assertNull(crafted(p, Items.f_42469_).m_41783_());
        } finally {
            BlascConfig.COMMON.armorForging.set(true);
        }
    }

    @Test
    void j22_stackStateSanitizer() {
        ServerLevel level = new ServerLevel();
        Player p = player(level, 0, 0);
        ItemStack pick = new ItemStack(PICK);
        // This pick is put straight into slot 5 without a craft event, so only the sanitizer can
        // tag it.
        p.m_150109_().m_6836_(5, pick);
        ItemStack named = forged(crafted(p, SWORD));
        p.f_36096_ = new EnchantmentMenu();
        p.f_36096_.m_38853_(0).m_5852_(named); // a slot of the open menu
        // Three ticks leave the pick untouched, and the fourth tags it, with the same tag and
        // damage a craft gives.
        tick(level, 3);
        assertNull(pick.m_41783_());
        tick(level, 1);
        assertTrue(pick.m_41783_().m_128471_(TAG_UNFORGED) && pick.m_41773_() == 125);
        // A forged sword in a slot of the open menu gets its "Forged " name from the same pass.
        assertTrue(named.m_41786_().getString().startsWith("Forged "));
    }

    @Test
    void j23_heatingOnMagma() {
        ServerLevel level = new ServerLevel();
        Player p = player(level, 0, 10);
        ItemEntity good = drop(level, new BlockPos(0, 0, 0), Blocks.f_50450_, crafted(p, SWORD));
        ItemEntity tooWorn = drop(level, new BlockPos(2, 0, 0), Blocks.f_50450_, damaged(crafted(p, SWORD), 200));
        ItemEntity onStone = drop(level, new BlockPos(4, 0, 0), Blocks.f_50069_, crafted(p, SWORD));
        // One tick short of heatUpTicks, nothing is heated yet.
        tick(level, BlascConfig.COMMON.heatUpTicks.get() - 1);
        assertFalse(isHeated(good.m_32055_()));
        tick(level, 1);
        ItemStack s = good.m_32055_();
        assertTrue(isHeated(s) && model(s) == CMD_HEATED);
        assertEquals(125 + 103, s.m_41773_()); // + round(41 % of 250)
        // The worn sword starts at 200 damage, and 200 + 103 would go past 250, so the stack
        // becomes f_42398_ instead of being heated.
        assertEquals(Items.f_42398_, tooWorn.m_32055_().m_41720_());
        // A sword on stone never heats, however long it rests there.
        assertFalse(isHeated(onStone.m_32055_()));
    }

    @Test
    void j24_hammeringOnTheAnvilDegradesIt() {
        ServerLevel level = new ServerLevel();
        Player p = player(level, 5.5, 8);
        BlockPos pos = new BlockPos(5, 0, 5);
        level.m_7731_(pos, Blocks.f_50322_.m_49966_().m_61124_(AnvilBlock.f_48764_, Direction.EAST), 3);
        int ticks = BlascConfig.COMMON.forgingTimeTicks.get();
        ItemEntity it = spawn(level, pos.m_7494_(), heated(crafted(p, SWORD), LATER));
        assertTrue(hammer(p, pos));
        tick(level, ticks / 2);
        // Letting go of the swing for one tick cancels the forging, and resuming the swing does
        // not restart it; only a new hammer click does.
        p.f_20911_ = false; // letting go of the swing stops it
        tick(level, 1);
        p.f_20911_ = true;
        tick(level, ticks);
        assertFalse(isForged(it.m_32055_()));

        List<Block> stages = List.of(Blocks.f_50322_, Blocks.f_50323_, Blocks.f_50324_);
        // Twelve forgings step through the stages, four each: n / 4 picks stage 0 for n 0 to 3, 1
        // for 4 to 7 and 2 for 8 to 11, while the facing stays EAST.
        for (int n = 0; n < 12; n++) {
            assertEquals(stages.get(n / 4), level.m_8055_(pos).m_60734_());
            assertEquals(Direction.EAST, level.m_8055_(pos).m_61143_(AnvilBlock.f_48764_));
            if (n > 0) it = spawn(level, pos.m_7494_(), heated(crafted(p, SWORD), LATER));
            assertTrue(hammer(p, pos));
            tick(level, ticks - 1);
            assertFalse(isForged(it.m_32055_()));
            tick(level, 1);
            assertTrue(isForged(it.m_32055_()) && it.m_32055_().m_41786_().getString().startsWith("Forged "));
            // hammer() hands out a fresh hammer each time, so 2 is the wear from one forging.
            assertEquals(2, p.m_21205_().m_41773_()); // the fresh hammer lost 2
            it.m_146870_();
            if (n == 1) level.m_8895_().save(); // the use count is saved with the level and loaded again
        }
        // The twelfth forging uses up the last stage and removes the anvil.
        assertEquals(Blocks.AIR, level.m_8055_(pos).m_60734_());
    }

    @Test
    void j25_coolingInWaterAndHeatExpiry() {
        ServerLevel level = new ServerLevel();
        Player p = player(level, 0.5, 5.5);
        BlockPos water = new BlockPos(0, 1, 0), cauldron = new BlockPos(2, 1, 0);
        level.m_7731_(water, Blocks.f_49990_.m_49966_(), 3);
        level.m_7731_(cauldron, Blocks.f_152476_.m_49966_(), 3);
        // Both swords start at 228 damage and heated until LATER, so only the water and the
        // cauldron can cool them.
        ItemEntity forgedIt = spawn(level, water, damaged(heated(forged(crafted(p, SWORD)), LATER), 228));
        ItemEntity unforgedIt = spawn(level, cauldron, damaged(heated(crafted(p, SWORD), LATER), 228));
        ItemStack carried = heated(crafted(p, SWORD), 10), stored = heated(forged(crafted(p, SWORD)), 10);
        p.m_150109_().m_6836_(3, carried);
        BlockPos chest = new BlockPos(3, 1, 7);
        level.m_7731_(chest, Blocks.CHEST.m_49966_(), 3);
        ((ChestBlockEntity) level.m_7702_(chest)).m_6836_(0, stored);
        ItemEntity left = spawn(level, new BlockPos(4, 1, 0), heated(crafted(p, SWORD), 10)); // left on the ground

        tick(level, 5);
        assertFalse(isHeated(forgedIt.m_32055_()) || isHeated(unforgedIt.m_32055_()));
        assertEquals(0, forgedIt.m_32055_().m_41773_());
        assertEquals(CMD_FORGED, model(forgedIt.m_32055_()));
        // Cooling repairs 75 points on an unforged item (228 - 75 = 153), while the forged one is
        // fully repaired to 0 with its forged model.
        assertEquals(228 - 75, unforgedIt.m_32055_().m_41773_());
        assertTrue(isHeated(carried) && isHeated(stored));

        // At 20 ticks in all, the heat set to end at game time 10 has run out for the stack
        // carried by the player and the one in the chest.
        tick(level, 15);
        assertFalse(isHeated(carried) || isHeated(stored));
        assertEquals(125 - 75, carried.m_41773_());
        assertEquals(0, stored.m_41773_());
        assertFalse(isHeated(left.m_32055_()));
        // Expiry acts like cooling: unforged stacks go from 125 to 50, the forged one in the chest
        // goes to 0, and this holds wherever the stack is.
        assertEquals(125 - 75, left.m_32055_().m_41773_());
    }

    @Test
    void j26_heatedArmourBurns() {
        ServerLevel level = new ServerLevel();
        Player survival = player(level, 0, 0), creative = player(level, 3, 0);
        creative.setGameMode(GameType.CREATIVE);
        for (Player p : List.of(survival, creative)) p.m_8061_(EquipmentSlot.CHEST, heated(crafted(p, Items.f_42469_), LATER));
        int interval = BlascConfig.COMMON.heatedArmorBurnIntervalTicks.get();
        tick(level, interval);
        // Each interval of wearing heated armour costs the survival player 1 health: 20 goes to 19
        // and then 18.
        assertEquals(19.0F, survival.m_21223_());
        tick(level, interval);
        assertEquals(18.0F, survival.m_21223_());
        // The creative player wears the same armour but stays at 20.
        assertEquals(20.0F, creative.m_21223_());
    }

    @Test
    void j27_unforgedPenalties() {
        Player p = player(new ServerLevel(), 0, 0);
        // An unforged pick mines at 0.66 times the speed of a forged one.
        assertEquals(0.66, breakSpeed(p, crafted(p, PICK)) / breakSpeed(p, forged(crafted(p, PICK))), 1e-6);

        ItemStack sword = crafted(p, SWORD);
        assertEquals(5.0, attackBonus(forged(sword.m_41777_()), EquipmentSlot.MAINHAND));
        assertEquals(4.0, attackBonus(sword, EquipmentSlot.MAINHAND));
        // An unforged sword gives 4 attack bonus instead of 5 in the main hand, and none in the
        // off hand.
        assertEquals(0.0, attackBonus(sword, EquipmentSlot.OFFHAND));
    }

    @Test
    void j28_anvilAndEnchantingRules() {
        Player p = player(new ServerLevel(), 0, 0);
        ItemStack unforged = crafted(p, SWORD), forged = forged(crafted(p, SWORD));
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.m_41784_().m_128365_("StoredEnchantments", new ListTag());
        // An unforged item yields no anvil result, with cost 0, for both repair and book.
        assertTrue(anvilResult(unforged, new ItemStack(SWORD), 0).m_41619_());
        assertTrue(anvilResult(unforged, book, 0).m_41619_());
        // A forged sword repairs at cost 2 and takes a book at cost 1.
        assertTrue(anvilResult(forged, new ItemStack(SWORD), 2).m_41773_() < forged.m_41773_());
        assertFalse(anvilResult(forged, book, 1).m_41619_());
        for (ItemStack s : List.of(unforged, forged)) {
            EnchantmentMenu table = new EnchantmentMenu();
            table.m_38853_(0).m_5852_(s);
            // The enchanting table works only on the forged sword, and only that one gains an
            // Enchantments tag.
            assertEquals(s == forged, table.m_6366_(p, 0));
            assertEquals(s == forged, s.m_41783_().m_128441_("Enchantments"));
        }
    }

    @Test
    void hammeringNeedsTheHammerAndAHeatedUnforgedItem() {
        ServerLevel level = new ServerLevel();
        Player p = player(level, 0, 3);
        BlockPos anvil = new BlockPos(0, 0, 0);
        ItemEntity it = drop(level, anvil, Blocks.f_50322_, crafted(p, SWORD));
        // The click is refused when the item is not heated, when it is already forged, or when the
        // hand holds no forging hammer.
        assertFalse(hammer(p, anvil)); // not heated
        it.m_32045_(forged(heated(crafted(p, SWORD), LATER)));
        assertFalse(hammer(p, anvil)); // already forged
        it.m_32045_(heated(crafted(p, SWORD), LATER));
        p.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(PICK));
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(p, anvil))); // no hammer
        tick(level, BlascConfig.COMMON.forgingTimeTicks.get());
        // After a full forgingTimeTicks, the heated unforged sword is still unforged, because no
        // hammering was started.
        assertFalse(isForged(it.m_32055_()));
    }
}
