/*
 * On the server, at the end of a player tick and once every APPLY_EVERY_TICKS ticks, compares the
 * player's horizontal position with the last sample in LAST_POS. It then adds a configured
 * per-tick cost, scaled by the interval, through m_38703_ on the player's FoodData. Whether the
 * player moved past a squared-distance threshold picks the idle rate or the walking rate, each
 * behind its own enable flag. No cost is applied while m_20142_ is true or when m_38702_ is not
 * positive. The first sample for a player only seeds the map, and logout or clone events drop the
 * entry so the next sample reseeds.
 */
package net.brasano.blackscreenmod.common;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HungerDrain {
    private HungerDrain() {}

    private static final int APPLY_EVERY_TICKS = 5;

    private static final double MOVING_DIST_SQR_PER_TICK = 2.0E-5D;

    /**
     * Holds one sample per player UUID, written on every sampled tick and removed on logout and
     * clone.
     */
    private static final Map<UUID, Pos> LAST_POS = new ConcurrentHashMap<>();

    private record Pos(double x, double z) {}

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        LAST_POS.remove(e.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone e) {
        LAST_POS.remove(e.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (!BlascConfig.COMMON.hungerDrainFeature.get()) return;
        if (e.phase != TickEvent.Phase.END) return;

        Player p = e.player;
        if (p.m_9236_().f_46443_) return;

        if (p.m_7500_() || p.m_5833_()) return;

        // Uses the player's own tick counter, so with APPLY_EVERY_TICKS at 5 only counts 0, 5, 10
        // and so on pass, and each sample spans five ticks of movement.
        if ((p.f_19797_ % APPLY_EVERY_TICKS) != 0) return;

        UUID id = p.m_20148_();

        Pos last = LAST_POS.get(id);
        double x = p.m_20185_(), z = p.m_20189_();

        if (last == null) {
            LAST_POS.put(id, new Pos(x, z));
            return;
        }

        double dx = x - last.x();
        double dz = z - last.z();
        double distSqr = dx * dx + dz * dz;

        // squared horizontal distance since the last sample above which the player counts as moving
        double threshold = 0.0005;
        boolean moving = distSqr > threshold;

        // sprinting - do nothing
        if (!p.m_20142_()) {
            // apply the walking / idle drain
            FoodData food = p.m_36324_();
            if (food.m_38702_() > 0) {

                float idlePerTick = BlascConfig.COMMON.idleHungerPerTick.get().floatValue();
                float walkPerTick = BlascConfig.COMMON.walkHungerPerTick.get().floatValue();

                if (!moving && BlascConfig.COMMON.idleHungerEnabled.get()) {
                    // The per-tick rate is multiplied by the interval to cover the skipped ticks,
                    // so 0.005 per tick becomes 0.025 per sample.
                    food.m_38703_(idlePerTick * APPLY_EVERY_TICKS);
                }
                if (moving && BlascConfig.COMMON.walkHungerEnabled.get()) {
                    food.m_38703_(walkPerTick * APPLY_EVERY_TICKS);
                }
            }
        }

        // The sample is refreshed even when no drain applied, so the next distance covers only the
        // latest interval.
        LAST_POS.put(id, new Pos(x, z));
    }
}
