package net.brasano.blackscreenmod.common.crop;

import java.util.Iterator;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * CropOverhaulEvents
 *
 * <h2>Disease</h2>
 * <ul>
 * <li>Growth: each growth attempt may be denied according to the configured grow speed</li>
 * <li>Infection: a healthy crop may become sick on a growth attempt; sick neighbours in the 3x3 area raise the chance
 * (separate multipliers for the same crop and for other crops)</li>
 * <li>Breaking a sick crop removes it without drops</li>
 * <li>Vaccination: bone meal on a crop (only if no sick crop is in the 3x3 area) vaccinates all crops in the 3x3
 * area; vaccinated crops never become sick and sick ones are cured</li>
 * <li>Records are cleared when the position is no longer a crop</li>
 * </ul>
 *
 * <h2>Performance</h2>
 * <ul>
 * <li>No polling of all farms</li>
 * <li>Only a fixed number of sick positions is processed per tick</li>
 * <li>Infection only checks the 8 neighbours of a crop on its growth attempt</li>
 * </ul>
 *
 * <p>
 * Data layer: CropDiseaseSavedData
 */
@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CropOverhaulEvents {

    /**
     * At 20 ticks per second this is 24000 seconds. That is 20 in-game days of 24000 ticks each.
     */
    private static final long VAX_DURATION_TICKS =
            480000L;

    /**
     * A new iterator starts each tick. With more than 96 sick entries, the later ones are only
     * reached after earlier ones are removed.
     */
    private static final int SICK_TICK_BUDGET = 96;

    private static final int SICK_PARTICLE_INTERVAL_TICKS = 60;

    private CropOverhaulEvents() {}

    private static boolean enabled() {

        return BlascConfig.COMMON.cropOverhaulFeature.get();
    }

    private static boolean isCrop(BlockState st) {
        return st.m_60734_() instanceof CropBlock;
    }

    /**
     * Green dust particles shown on diseased crops: 0.2 0.95 0.2
     */
    private static final DustParticleOptions POISON_GREEN =
            new DustParticleOptions(new Vector3f(0.20F, 0.95F, 0.20F), 1.0F);

    /**
     * Low frequency particle display for diseased crops
     */

    private static void spawnSickParticles(ServerLevel level, BlockPos pos, RandomSource rng) {
        level.m_8767_(
                POISON_GREEN,

                pos.m_123341_() + 0.5,

                pos.m_123342_() + 0.35,

                pos.m_123343_() + 0.5,
                2 + rng.m_188503_(3),
                0.25,
                0.15,
                0.25,
                0.0);
    }

    /**
     * Per-tick processing of already sick positions: only a limited number is processed each tick, so the cost is fixed.
     */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent e) {
        // Handling only the END phase makes this run once per level tick instead of twice.
        if (e.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(e.level instanceof ServerLevel sl)) {
            return;
        }
        if (!enabled()) {
            return;
        }

        CropDiseaseSavedData data = CropDiseaseSavedData.get(sl);

        RandomSource rng = sl.f_46441_;

        // 每 tick 最多处理 N 个病害位点
        int budget = SICK_TICK_BUDGET;

        // 只做简单迭代 + 删除无效点
        Iterator<Long> it = data.sickSet().iterator();
        // hasNext is checked first, so budget only drops when an entry is actually taken. At most
        // 96 entries are visited per tick.
        while (it.hasNext() && budget-- > 0) {
            long key = it.next();
            BlockPos pos = BlockPos.m_122022_(key);

            BlockState st = sl.m_8055_(pos);
            if (!isCrop(st)) {
                // 已经不是作物了：说明被破坏/处理后遗留
                it.remove();
                // it.remove bypasses setSick, so m_77762_ has to be called here.
                data.m_77762_();
                // sick 结束时也顺带清理 vax（避免遗留）
                data.clearVax(pos);
                continue;
            }

            // 免疫态期间：移出病害集合
            if (data.isVaccinated(sl, pos)) {
                // 过期会被 isVaccinated 自动清理
                it.remove();
                // Only the sick entry is dropped here. The vaccine record stays until isVaccinated
                // finds it expired.
                data.m_77762_();
                continue;
            }

            // 低频粒子：减少压力
            long time = sl.m_46467_();
            // Adding the key gives each position its own phase in the 60-tick cycle. A negative
            // sum is still 0 only when divisible by 60.
            if (((time + key) % SICK_PARTICLE_INTERVAL_TICKS) == 0L) {
                spawnSickParticles(sl, pos, rng);
            }
        }
    }

    /**
     * 生长阶段处理： 1) 不是作物：清理数据。 2) 按配置的生长速度随机拒绝生长。 3) 免疫或已生病：跳过感染判定。 4) 健康作物：按邻域感染扩散。
     */
    @SubscribeEvent
    public static void onCropGrowPre(BlockEvent.CropGrowEvent.Pre e) {
        if (!enabled()) {
            return;
        }
        if (!(e.getLevel() instanceof ServerLevel sl)) {
            return;
        }

        BlockPos pos = e.getPos();
        BlockState state = e.getState();

        CropDiseaseSavedData data = CropDiseaseSavedData.get(sl);

        // 如果目标方块已经不是作物/被收割/被破坏：清理数据
        if (!isCrop(state)) {
            data.clearAll(pos);
            return;
        }

        RandomSource rng = sl.f_46441_;

        // A) 减速逻辑（比如乘数 0.8 => 20% 失败）
        double mult = BlascConfig.COMMON.crop_grow_speed.get();
        // A multiplier of 1.0 or more never denies, and values above 1.0 do not speed growth.
        if (mult < 1.0 && rng.m_188500_() > mult) {
            // A denied attempt still continues to the infection roll, so a slowed crop can fall
            // sick without growing.
            e.setResult(Event.Result.DENY);
        }

        // B) 免疫：彻底不生病
        if (data.isVaccinated(sl, pos)) {
            // 免疫期间：不需要做病害逻辑；让原版/减速逻辑决定是否长
            return;
        }

        // C) 已生病：无需再判定感染
        if (data.isSick(pos)) {
            return;
        }

        // D) 健康作物：尝试感染（邻域 3x3）
        double base = BlascConfig.COMMON.cropSicknessChancePerGrowthAttempt.get();
        // A zero or negative base skips the neighbour scan, so neighbour records are not cleared
        // on this path.
        if (base <= 0.0) {
            return;
        }

        double multSame = BlascConfig.COMMON.cropSicknessNeighborMultiplierSame.get();
        double multOther = BlascConfig.COMMON.cropSicknessNeighborMultiplierOther.get();

        Block centerBlock = state.m_60734_();

        boolean sickSameNearby = false;
        boolean sickOtherNearby = false;

        // 扫描邻域；发现同种生病就立即提前结束（只扫 pos 周围 8 个点）
        outer:
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue;

                BlockPos npos = pos.m_7918_(dx, 0, dz);
                BlockState nst = sl.m_8055_(npos);
                if (!isCrop(nst)) {
                    // 邻居被破坏/替换：清理数据（避免残留）
                    data.clearAll(npos);
                    continue;
                }

                if (!data.isSick(npos)) continue;

                // A same-crop match wins over other crops, so the scan can stop. The number of
                // sick neighbours does not matter, and the multipliers never stack.
                if (nst.m_60734_() == centerBlock) {
                    sickSameNearby = true;
                    break outer;
                } else {
                    sickOtherNearby = true;
                }
            }
        }

        double chance = base;
        if (sickSameNearby) {
            chance = base * multSame;
        } else if (sickOtherNearby) {
            chance = base * multOther;
        }

        // Only the upper bound is clamped. For example, base 0.02 × multSame 3 = 0.06. A negative
        // product never passes the roll.
        if (chance > 1.0) chance = 1.0;

        if (rng.m_188500_() < chance) {
            data.setSick(pos, true);
        }
    }

    /* =========================================================
     * Bonemeal: vaccination
     * 规则：
     *   1) 3x3 内不能存在生病作物（否则禁止加疫苗）
     *   2) 目标：以点击点为中心 3x3 范围内所有作物获得免疫
     * ========================================================= */
    @SubscribeEvent
    public static void onBonemeal(BonemealEvent e) {
        if (!enabled()) {
            return;
        }
        if (e.getLevel().m_5776_()) {
            return;
        }

        Level level = e.getLevel();

        BlockPos pos = e.getPos();
        BlockState centerState = level.m_8055_(pos);

        // 只处理“点到作物”
        if (!isCrop(centerState)) {
            return;
        }

        // 取消原版骨粉效果：不催熟作物
        e.setCanceled(true);

        ServerLevel sl = (ServerLevel) level;
        Player player = e.getEntity();
        ItemStack stack = e.getStack();

        // The event is already cancelled, so with no player, or a sick crop nearby, the bone meal
        // does nothing at all.
        if (player == null) {
            return;
        }

        CropDiseaseSavedData data = CropDiseaseSavedData.get(sl);

        // 1) 3x3 检查：如果范围内存在病害 → 禁止
        for (int dx = -1; dx <= 1; dx++) {
            // The centre is included, so a sick crop that was clicked also blocks vaccination.
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos p = pos.m_7918_(dx, 0, dz);
                BlockState st = sl.m_8055_(p);
                if (!isCrop(st)) {
                    continue;
                }
                if (data.isSick(p)) {
                    return;
                }
            }
        }

        // 2) 消耗 1 个骨粉：
        // - 非创造模式：扣除 1 个
        if (!player.m_150110_().f_35937_) {
            // Only in non-creative mode does an empty stack stop vaccination. Creative players
            // vaccinate without using anything.
            if (stack.m_41619_()) {
                return;
            }
            stack.m_41774_(1);
        }

        // 3) 给 3x3 作物上免疫：播放骨粉音效和粒子，不催熟
        sl.m_5594_(
                null,
                pos,
                SoundEvents.f_144074_,
                SoundSource.BLOCKS,
                1.0F,
                0.9F + sl.f_46441_.m_188501_() * 0.2F);

        // All nine crops get the same end time. Repeating the action resets it to now plus the
        // duration; it does not add to the time left.
        long untilGameTime = sl.m_46467_() + VAX_DURATION_TICKS;

        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos p = pos.m_7918_(dx, 0, dz);
                BlockState st = sl.m_8055_(p);
                if (!isCrop(st)) {
                    continue;
                }

                sl.m_46796_(1505, p, 0);
                data.vaccinateUntil(p, untilGameTime);
            }
        }
    }

    // 玩家破坏/收获时，清理数据（避免遗留）

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent e) {
        if (!enabled()) {
            return;
        }
        if (!(e.getLevel() instanceof ServerLevel sl)) {
            return;
        }
        BlockPos pos = e.getPos();
        BlockState st = sl.m_8055_(pos);
        CropDiseaseSavedData data = CropDiseaseSavedData.get(sl);

        // 1) 生病的作物：取消正常破坏，直接移除方块，无掉落
        if (isCrop(st) && data.isSick(pos)) {
            e.setCanceled(true);

            // Cancelling and removing the block directly skips the normal break, so the sick crop
            // drops nothing.
            sl.m_7471_(pos, false);
            data.clearAll(pos);
            return;
        }

        // 2) 其他情况：清理该位置的数据 → 下一季自然健康
        data.clearAll(pos);
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent e) {
        if (!enabled()) {
            return;
        }
        if (!(e.getLevel() instanceof ServerLevel sl)) {
            return;
        }

        BlockPos pos = e.getPos();
        BlockState placed = e.getPlacedBlock();

        // 只有“放的不是作物”才视为“破坏/替换”，清理数据
        //   - 泥土/方块替换：清理
        //   - 作物放置：不清理
        if (!isCrop(placed)) {
            // Placing a crop keeps the record at that position. Placing any other block clears it.
            CropDiseaseSavedData data = CropDiseaseSavedData.get(sl);
            data.clearAll(pos);
        }
    }
}
