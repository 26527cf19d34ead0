/*
 * Runs a heat, forge and cool cycle for forge-target item stacks, on the server side only. Every
 * SCAN_EVERY_TICKS ticks, the level tick scans item entities near each player. For each one it
 * clears expired heat timers and adds heat to an unforged stack resting over a heat block until
 * the stack gets TAG_HEATED_UNTIL. It also cools heated stacks that are in water. A left-click on
 * an anvil with the forging hammer, over a heated unforged item, stores a session in the player's
 * persistent data; onPlayerTick advances that session each tick and calls completeForge when it
 * finishes. Every 20 ticks, containers near players also get their expired heat timers cleared.
 */
package net.brasano.blackscreenmod.common.forging;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.common.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WorldForgingHandler {

    // Heating root tag (per-item entity)
    private static final String ROOT_HEAT = "blasc_heat";
    /**
     * Keys inside the ROOT_HEAT compound: the packed heat-block position and the heat counter in
     * ticks.
     */
    private static final String HEAT_POS = "pos";
    private static final String HEAT_T = "t";

    // Forging root tag (per-player)
    private static final String ROOT_FORGE = "blasc_forge";
    /**
     * Keys inside the ROOT_FORGE compound: the packed anvil position, the target item entity id
     * and the forge tick counter.
     */
    private static final String FORGE_POS = "pos";
    private static final String FORGE_ITEM = "item";
    private static final String FORGE_T = "t";

    // Optimization knobs
    private static final int SCAN_EVERY_TICKS = 5;
    /**
     * Each player's bounding box is grown by this much on every side to find item entities to
     * scan.
     */
    private static final double PLAYER_SCAN_RADIUS = 48.0D;
    /**
     * Horizontal half-width of the container sweep, giving 17 blocks per axis; the vertical
     * half-height is fixed at 6 in tickNearbyContainers.
     */
    private static final int CONTAINER_RADIUS = 8;

    /**
     * All members are static, so no instance is ever needed.
     */
    private WorldForgingHandler() {}

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent e) {
        // The config switch turns off every handler here.
        if (!BlascConfig.COMMON.forgingFeature.get()) return;
        // Only the END phase is handled, so the work runs once per tick, not twice.
        if (e.phase != TickEvent.Phase.END) return;
        // Only levels without f_46443_ set go on, which the ServerLevel cast below depends on.
        if (e.level.f_46443_) return;

        ServerLevel level = (ServerLevel) e.level;

        long time = level.m_46467_();
        // Skips any tick that is not a multiple of 5: time 1003 is skipped and 1005 is processed.
        if (time % SCAN_EVERY_TICKS != 0L) return;

        // This is also a multiple of 5, so containers are swept every 20 ticks: 1020 runs the
        // sweep, 1005 does not.
        if (time % 20L == 0L) {
            tickNearbyContainers(level);
        }

        // Entity ids already handled this scan, so an item inside two players' boxes is processed
        // only once.
        Set<Integer> processed = new HashSet<>();

        for (Player p : level.m_6907_()) {
            AABB box = p.m_20191_().m_82400_(PLAYER_SCAN_RADIUS);
            for (ItemEntity it : level.m_45976_(ItemEntity.class, box)) {
                if (!processed.add(it.m_19879_())) continue;

                // Stores a copy of the changed stack back onto the entity when an expired heat
                // timer was cleared.
                if (updateStackStateForTime(it.m_32055_(), time)) it.m_32045_(it.m_32055_().m_41777_());

                // Heating runs before cooling. A stack that applyHeated marks heated in this pass
                // can be cooled right away if it is also in water, because tickCooling reads the
                // entity's stack again.
                tickHeating(level, it);
                tickCooling(level, it);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (!BlascConfig.COMMON.forgingFeature.get()) return;
        if (e.phase != TickEvent.Phase.END) return;
        if (e.player.m_9236_().f_46443_) return;

        Player p = e.player;

        // Session state written by onLeftClickAnvil and removed by resetForge.
        CompoundTag root = p.getPersistentData().m_128469_(ROOT_FORGE);
        if (root.m_128456_()) return;

        // The session is dropped as soon as p.f_20911_ is false or the forging hammer is no longer
        // in the m_21205_ stack, so progress never carries over.
        if (!p.f_20911_ || !p.m_21205_().m_150930_(ModItems.FORGING_HAMMER.get())) {
            resetForge(p);
            return;
        }

        // Decodes the values stored in onLeftClickAnvil: the long packed with m_121878_ and the
        // item entity id.
        BlockPos anvilPos = BlockPos.m_122022_(root.m_128454_(FORGE_POS));
        int itemId = root.m_128451_(FORGE_ITEM);

        // A broken or replaced anvil ends the session.
        if (!(p.m_9236_().m_8055_(anvilPos).m_60734_() instanceof AnvilBlock)) {
            resetForge(p);
            return;
        }

        // The item is looked up by entity id; if that entity is gone or no longer passes m_6084_,
        // the session ends.
        ItemEntity it = (ItemEntity) ((ServerLevel) p.m_9236_()).m_6815_(itemId);
        if (it == null || !it.m_6084_()) {
            resetForge(p);
            return;
        }

        // Counts one per player tick, unlike heating, which steps by 5. The root is written back
        // so the count persists.
        int t = root.m_128451_(FORGE_T) + 1;
        root.m_128405_(FORGE_T, t);
        p.getPersistentData().m_128365_(ROOT_FORGE, root);

        ((ServerLevel) p.m_9236_()).m_8767_(
                ParticleTypes.f_123797_,
                it.m_20185_(), it.m_20186_() + 0.1D, it.m_20189_(),
                2,
                0.12D, 0.05D, 0.12D,
                0.02D
        );

        int required = BlascConfig.COMMON.forgingTimeTicks.get();
        // With forgingTimeTicks at 60, forging completes on the 60th tick of holding. The reset
        // afterwards means a new left-click is needed for another item.
        if (t >= required) {
            completeForge(p, anvilPos, it);
            resetForge(p);
        }
    }

    /**
     * Each guard calls resetHeat, so any interruption restarts heating from zero.
     */
    private static void tickHeating(ServerLevel level, ItemEntity it) {
        ItemStack s = it.m_32055_();
        if (s.m_41619_()) {
            resetHeat(it);
            return;
        }

        if (!isForgeTargetEnabledForEntry(s)) {
            resetHeat(it);
            return;
        }

        CompoundTag tag = s.m_41783_();
        // Only stacks flagged unforged can be heated.
        if (tag == null || !tag.m_128471_(ForgeRules.TAG_UNFORGED)) {
            resetHeat(it);
            return;
        }

        // A stack that is already heated does not build more heat.
        if (tag.m_128441_(ForgeRules.TAG_HEATED_UNTIL)) {
            resetHeat(it);
            return;
        }

        BlockPos heatPos = it.m_20183_().m_7495_();
        if (!isHeatBlock(level, heatPos)) {
            resetHeat(it);
            return;
        }

        CompoundTag root = it.getPersistentData().m_128469_(ROOT_HEAT);
        long packed = heatPos.m_121878_();
        long last = root.m_128454_(HEAT_POS);
        int t = root.m_128451_(HEAT_T);

        // Moving onto a different heat block restarts the count. resetHeat stores 0L, so the next
        // heat block usually starts fresh here too.
        if (packed != last) {
            t = 0;
            root.m_128356_(HEAT_POS, packed);
        }

        // Adds SCAN_EVERY_TICKS because this runs once per 5 ticks, so t tracks elapsed ticks.
        // With heatUpTicks at 100, heating takes 20 scans.
        t += SCAN_EVERY_TICKS;
        root.m_128405_(HEAT_T, t);
        it.getPersistentData().m_128365_(ROOT_HEAT, root);

        level.m_8767_(
                ParticleTypes.f_123762_,
                it.m_20185_(), it.m_20186_() + 0.05D, it.m_20189_(),
                2,
                0.10D, 0.05D, 0.10D,
                0.01D
        );

        // Since t moves in steps of 5, this sound plays on every second scan, once per 10 ticks.
        if (t % 10 == 0) {
            level.m_5594_(null, it.m_20183_(),
                    SoundEvents.f_11909_,
                    SoundSource.BLOCKS,
                    0.6F, 1.0F);
        }

        int heatUpTicks = BlascConfig.COMMON.heatUpTicks.get();
        if (t >= heatUpTicks) {
            applyHeated(level, it, s);
            resetHeat(it);
        }
    }

    private static void applyHeated(ServerLevel level, ItemEntity it, ItemStack s) {
        CompoundTag tag = s.m_41784_();

        // The deadline is the current time plus heatedSeconds times 20: at time 1000 with 30
        // seconds, that gives 1600.
        tag.m_128356_(ForgeRules.TAG_HEATED_UNTIL,
                level.m_46467_() + (BlascConfig.COMMON.heatedSeconds.get() * 20L));
        tag.m_128405_(ForgeRules.TAG_CUSTOM_MODEL_DATA, ForgeRules.CMD_HEATED);

        if (s.m_41763_() && BlascConfig.COMMON.heatUpDurabilityLossEnabled.get()) {
            int max = s.m_41776_();
            float lossFrac = BlascConfig.COMMON.heatUpDurabilityLossValue.get().floatValue();
            // Damage added is a fraction of max durability, rounded: max 250 and 0.1 add 25.
            int add = Math.round(max * lossFrac);
            int dmg = s.m_41773_() + add;

            // When the new damage would reach max, the item is replaced by a new Items.f_42398_
            // stack and the method returns early, so the heated tag is never stored.
            if (dmg >= max) {
                it.m_32045_(new ItemStack(Items.f_42398_));
                level.m_5594_(null, it.m_20183_(),
                        SoundEvents.f_12018_,
                        SoundSource.BLOCKS,
                        1.0F, 1.0F);
                return;
            }
            s.m_41721_(dmg);
        }

        // Sets a copy of the changed stack on the entity so the new tags and damage take effect.
        it.m_32045_(s.m_41777_());
        level.m_5594_(null, it.m_20183_(),
                SoundEvents.f_11874_,
                SoundSource.BLOCKS,
                0.6F, 1.2F);
    }

    // -----------------------------
    // COOLING (WATER)
    // -----------------------------

    private static void tickCooling(ServerLevel level, ItemEntity it) {
        ItemStack s = it.m_32055_();
        if (s.m_41619_()) return;

        CompoundTag tag = s.m_41783_();
        if (tag == null) return;
        // Only stacks with a heat deadline can be cooled; removing that tag below ends the heated
        // state.
        if (!tag.m_128441_(ForgeRules.TAG_HEATED_UNTIL)) return;

        if (!isInWater(level, it)) return;

        boolean forged = tag.m_128471_(ForgeRules.TAG_FORGED);
        boolean unforged = tag.m_128471_(ForgeRules.TAG_UNFORGED);

        tag.m_128473_(ForgeRules.TAG_HEATED_UNTIL);

        if (s.m_41763_()) {
            int max = s.m_41776_();

            // Forged stacks are fully repaired. Unforged stacks lose a config fraction of max as
            // damage, floored at 0: max 250, fraction 0.2 and damage 30 give max(0, 30 - 50) = 0.
            if (forged) {
                s.m_41721_(0);
            } else if (unforged && BlascConfig.COMMON.unforgedCoolDurabilityGainEnabled.get()) {
                float gainFrac = BlascConfig.COMMON.unforgedCoolDurabilityGainValue.get().floatValue();
                int reduce = Math.round(max * gainFrac);
                s.m_41721_(Math.max(0, s.m_41773_() - reduce));
            }
        }

        // The model value is worked out again after the flags and damage change.
        tag.m_128405_(ForgeRules.TAG_CUSTOM_MODEL_DATA, ForgeRules.modelFor(s));

        it.m_32045_(s.m_41777_());

        level.m_5594_(null, it.m_20183_(), SoundEvents.f_11937_, SoundSource.BLOCKS, 0.8F, 1.0F);
        level.m_8767_(
                ParticleTypes.f_123777_,
                it.m_20185_(), it.m_20186_() + 0.1D, it.m_20189_(),
                12,
                0.15D, 0.08D, 0.15D,
                0.01D
        );
    }

    // -----------------------------
    // FORGING INTERACTION
    // -----------------------------

    @SubscribeEvent
    public static void onLeftClickAnvil(PlayerInteractEvent.LeftClickBlock e) {
        if (!BlascConfig.COMMON.forgingFeature.get()) return;
        if (e.getLevel().f_46443_) return;

        Player p = e.getEntity();
        if (!p.m_21205_().m_150930_(ModItems.FORGING_HAMMER.get())) return;

        BlockPos pos = e.getPos();
        if (!(e.getLevel().m_8055_(pos).m_60734_() instanceof AnvilBlock)) return;

        // Looks for item entities in the block from pos.m_7494_, grown by 0.35 on each side.
        AABB box = new AABB(pos.m_7494_()).m_82400_(0.35);
        List<ItemEntity> items = e.getLevel().m_45976_(ItemEntity.class, box);
        if (items.isEmpty()) return;

        // Only the first item entity found is used; others on the anvil are ignored.
        ItemEntity it = items.get(0);
        ItemStack s = it.m_32055_();
        if (s.m_41619_()) return;

        if (!isForgeTargetEnabledForEntry(s)) return;

        CompoundTag tag = s.m_41783_();
        if (tag == null) return;
        if (!tag.m_128471_(ForgeRules.TAG_UNFORGED)) return; // only unforged
        if (!tag.m_128441_(ForgeRules.TAG_HEATED_UNTIL)) return; // must be "ready" (heated)

        CompoundTag root = p.getPersistentData().m_128469_(ROOT_FORGE);
        // Starts a session with t at 0, replacing any earlier session this player had.
        root.m_128356_(FORGE_POS, pos.m_121878_());
        root.m_128405_(FORGE_ITEM, it.m_19879_());
        root.m_128405_(FORGE_T, 0);
        p.getPersistentData().m_128365_(ROOT_FORGE, root);

        // Cancelling the event stops the usual handling of the left-click on the anvil.
        e.setCanceled(true);
    }

    private static void completeForge(Player p, BlockPos anvilPos, ItemEntity it) {
        ItemStack s = it.m_32055_();
        // These checks run again because the stack or config may have changed during the session.
        if (s.m_41619_()) return;

        if (!isForgeTargetEnabledForEntry(s)) return;

        CompoundTag tag = s.m_41784_();
        // Swaps unforged for forged. The model stays CMD_HEATED because the heat deadline is still
        // set; cooling or expiry later calls modelFor.
        tag.m_128473_(ForgeRules.TAG_UNFORGED);
        tag.m_128379_(ForgeRules.TAG_FORGED, true);
        tag.m_128405_(ForgeRules.TAG_CUSTOM_MODEL_DATA, ForgeRules.CMD_HEATED);

        // Only custom names beginning with "Unforged " are renamed: substring(9) drops that
        // prefix, so "Unforged Sword" becomes "Forged Sword".
        if (s.m_41788_()) {
            String n = s.m_41786_().getString();
            if (n.startsWith("Unforged ")) {
                s.m_41714_(Component.m_237113_("Forged " + n.substring(9)));
            }
        }

        p.m_9236_().m_5594_(null, anvilPos, SoundEvents.f_12574_, SoundSource.BLOCKS, 0.9F, 1.0F);

        ServerLevel sl = (ServerLevel) p.m_9236_();
        sl.m_8767_(
                ParticleTypes.f_123797_,
                it.m_20185_(), it.m_20186_() + 0.1D, it.m_20189_(),
                20,
                0.2D, 0.1D, 0.2D,
                0.05D
        );

        // The hammer takes damage based on the forged item, and the lambda runs if the hammer
        // breaks.
        p.m_21205_().m_41622_(
                ForgeRules.hammerDamageFor(s.m_41720_()),
                p,
                pl -> pl.m_21190_(pl.m_7655_())
        );

        // AnvilUseData keeps a use count per anvil position and decides when a use should
        // downgrade the anvil.
        boolean degradeNow = AnvilUseData.get(sl).incrementAndShouldDegrade(anvilPos);
        if (degradeNow) {
            degradeAnvil(sl, anvilPos, sl.m_8055_(anvilPos));
        }

        it.m_32045_(s.m_41777_());
    }

    /**
     * Armor and tools or weapons each have their own config switch; non-targets always return
     * false.
     */
    private static boolean isForgeTargetEnabledForEntry(ItemStack s) {
        if (!ForgeRules.isForgeTarget(s.m_41720_())) return false;

        boolean isArmor = ForgeRules.isArmor(s.m_41720_());
        if (isArmor) return BlascConfig.COMMON.armorForging.get();
        return BlascConfig.COMMON.toolWeaponForging.get();
    }

    private static void resetForge(Player p) {
        p.getPersistentData().m_128473_(ROOT_FORGE);
    }

    /**
     * Writes zeros instead of removing the root, so the next heat check finds a position mismatch
     * and a zero count.
     */
    private static void resetHeat(ItemEntity it) {
        CompoundTag root = it.getPersistentData().m_128469_(ROOT_HEAT);
        root.m_128356_(HEAT_POS, 0L);
        root.m_128405_(HEAT_T, 0);
        it.getPersistentData().m_128365_(ROOT_HEAT, root);
    }

    private static boolean isHeatBlock(Level level, BlockPos pos) {
        BlockState st = level.m_8055_(pos);
        return st.m_60713_(Blocks.f_50450_) || st.m_60713_(Blocks.f_49991_) || st.m_60713_(Blocks.f_152477_);
    }

    /**
     * Counts as wet either by the entity's own m_20069_ check or by one of two block states at its
     * position.
     */
    private static boolean isInWater(Level level, ItemEntity it) {
        if (it.m_20069_()) return true;

        BlockPos p = it.m_20183_();
        BlockState st = level.m_8055_(p);
        return st.m_60713_(Blocks.f_49990_) || st.m_60713_(Blocks.f_152476_);
    }

    /**
     * Moves the anvil one stage along a three-block chain. The last stage is destroyed with a
     * sound, and its use count is cleared so a new anvil at that spot starts fresh.
     */
    private static void degradeAnvil(Level level, BlockPos pos, BlockState state) {
        if (!(state.m_60734_() instanceof AnvilBlock)) return;

        if (state.m_60713_(Blocks.f_50322_)) {
            // Flag 3 is passed on the block change, with the facing kept through copyFacing.
            level.m_7731_(pos, copyFacing(state, Blocks.f_50323_.m_49966_()), 3);
        } else if (state.m_60713_(Blocks.f_50323_)) {
            level.m_7731_(pos, copyFacing(state, Blocks.f_50324_.m_49966_()), 3);
        } else if (state.m_60713_(Blocks.f_50324_)) {
            level.m_46961_(pos, false);
            level.m_5594_(null, pos, SoundEvents.f_11664_, SoundSource.BLOCKS, 1.0F, 1.0F);

            if (level instanceof ServerLevel sl) {
                AnvilUseData.get(sl).clear(pos);
            }
        }
    }

    /**
     * Copies the f_48764_ property only when both states have it; otherwise the new default state
     * is returned unchanged.
     */
    private static BlockState copyFacing(BlockState from, BlockState to) {
        if (from.m_61138_(AnvilBlock.f_48764_) && to.m_61138_(AnvilBlock.f_48764_)) {
            return to.m_61124_(AnvilBlock.f_48764_, from.m_61143_(AnvilBlock.f_48764_));
        }
        return to;
    }

    /**
     * Positions already checked this sweep are kept in a set, so overlapping player areas are read
     * only once.
     */
    private static void tickNearbyContainers(ServerLevel level) {
        Set<Long> done = new HashSet<>();

        for (Player p : level.m_6907_()) {
            BlockPos base = p.m_20183_();
            int minX = base.m_123341_() - CONTAINER_RADIUS;
            int maxX = base.m_123341_() + CONTAINER_RADIUS;
            // The vertical range is ±6, clamped to the level's bounds. Each player covers up to 17
            // × 13 × 17 = 3757 positions.
            int minY = Math.max(level.m_141937_(), base.m_123342_() - 6);
            int maxY = Math.min(level.m_151558_() - 1, base.m_123342_() + 6);
            int minZ = base.m_123343_() - CONTAINER_RADIUS;
            int maxZ = base.m_123343_() + CONTAINER_RADIUS;

            for (int x = minX; x <= maxX; x++) {
                for (int y = minY; y <= maxY; y++) {
                    for (int z = minZ; z <= maxZ; z++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        long key = pos.m_121878_();
                        if (!done.add(key)) continue;

                        BlockEntity be = level.m_7702_(pos);
                        if (!(be instanceof Container cont)) continue;

                        boolean changed = false;
                        long now = level.m_46467_();

                        for (int i = 0; i < cont.m_6643_(); i++) {
                            ItemStack s = cont.m_8020_(i);
                            if (s.m_41619_()) continue;

                            // Only forge-target stacks can hold heat timers worth checking.
                            if (!ForgeRules.isForgeTarget(s.m_41720_())) continue;

                            if (updateStackStateForTime(s, now)) {
                                // The slot is set again with the same changed stack so the
                                // container sees the update.
                                cont.m_6836_(i, s);
                                changed = true;
                            }
                        }

                        // After a change, the block entity is marked with m_6596_ and m_7260_ is
                        // called with flag 3.
                        if (changed) {
                            be.m_6596_();
                            BlockState st = level.m_8055_(pos);
                            level.m_7260_(pos, st, st, 3);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when a heat deadline expires on this call; stacks without a tag or
     * deadline are left unchanged.
     */
    private static boolean updateStackStateForTime(ItemStack s, long now) {
        CompoundTag tag = s.m_41783_();
        if (tag == null) return false;

        boolean changed = false;

        if (tag.m_128441_(ForgeRules.TAG_HEATED_UNTIL)) {
            long until = tag.m_128454_(ForgeRules.TAG_HEATED_UNTIL);
            // A deadline of 0 or less never expires here.
            if (until > 0L && now >= until) {
                tag.m_128473_(ForgeRules.TAG_HEATED_UNTIL);
                changed = true;

                boolean forged = tag.m_128471_(ForgeRules.TAG_FORGED);
                boolean unforged = tag.m_128471_(ForgeRules.TAG_UNFORGED);

                // On expiry, the stack gets the same durability changes as cooling it in water.
                if (s.m_41763_()) {
                    int max = s.m_41776_();

                    if (forged) {
                        s.m_41721_(0);
                    } else if (unforged && BlascConfig.COMMON.unforgedCoolDurabilityGainEnabled.get()) {
                        float gainFrac = BlascConfig.COMMON.unforgedCoolDurabilityGainValue.get().floatValue();
                        int reduce = Math.round(max * gainFrac);
                        s.m_41721_(Math.max(0, s.m_41773_() - reduce));
                    }
                }

                tag.m_128405_(ForgeRules.TAG_CUSTOM_MODEL_DATA, ForgeRules.modelFor(s));
            }
        }

        return changed;
    }
}
