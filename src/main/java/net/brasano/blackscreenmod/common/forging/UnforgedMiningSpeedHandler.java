package net.brasano.blackscreenmod.common.forging;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Scales the player's break speed by the unforged mining speed factor when
 * holding an unforged forge-target item in the main hand. Creative and
 * spectator players, and breaks with an empty hand, are left unchanged.
 */
@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UnforgedMiningSpeedHandler {

    private UnforgedMiningSpeedHandler() {
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (!BlascConfig.COMMON.forgingFeature.get()) {
            return;
        }
        Player player = event.getEntity();
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }
        ItemStack held = player.m_21205_();
        if (held.m_41619_()) {
            return;
        }
        if (!ForgeRules.isForgeTargetEnabledByConfig(held)) {
            return;
        }
        // Only an explicit unforged flag slows mining, so stacks not yet marked break at full
        // speed.
        if (!held.m_41784_().m_128471_(ForgeRules.TAG_UNFORGED)) {
            return;
        }
        double fraction = BlascConfig.COMMON.unforgedMiningSpeed.get();
        // A zero or negative factor disables the penalty instead of stopping mining.
        if (fraction <= 0.0D) {
            return;
        }
        // This scales the already-adjusted speed, so it combines with earlier listeners: 0.5 turns
        // 8.0 into 4.0.
        event.setNewSpeed((float) (event.getNewSpeed() * fraction));
    }
}
