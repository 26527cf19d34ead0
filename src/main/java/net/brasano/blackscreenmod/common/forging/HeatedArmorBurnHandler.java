/*
 * Hurts survival players on the server while any worn piece of forging armour carries the
 * heated-until tag, and plays a short sound with each hit. Damage and interval both come from
 * config, and each of the three config switches can disable the handler. Only the tag's presence
 * is checked, not whether its deadline has passed. HeatedExpiryHandler removes the tag once the
 * deadline is reached, which ends the burning.
 */
package net.brasano.blackscreenmod.common.forging;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HeatedArmorBurnHandler {
    private HeatedArmorBurnHandler() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        if (!BlascConfig.COMMON.forgingFeature.get()) return;
        if (!BlascConfig.COMMON.heatedArmorBurnEnabled.get()) return;

        Player p = e.player;
        if (p.m_9236_().f_46443_) return;

        // No damage in creative/spectator
        if (p.m_7500_() || p.m_5833_()) return;

        int interval = Math.max(1, BlascConfig.COMMON.heatedArmorBurnIntervalTicks.get());
        long gt = p.m_9236_().m_46467_();
        // Paced by level game time rather than player age, so all affected players burn on the
        // same ticks. With an interval of 20, a hit lands when game time is 0, 20, 40 and so on;
        // the floor of 1 guards against a zero config value.
        if (gt % interval != 0L) return;

        if (!isWearingHeatedArmor(p)) return;

        float dmg = BlascConfig.COMMON.heatedArmorBurnDamage.get().floatValue();
        // A configured damage of zero or less turns burning off without touching the other
        // switches.
        if (dmg <= 0f) return;

        // Burn damage
        DamageSource src = p.m_269291_().m_269387_();

        p.m_6469_(src, dmg);

        // a short sound cue
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_12273_, SoundSource.PLAYERS, 0.6f, 1.0f);
    }

    private static boolean isWearingHeatedArmor(Player p) {
        return isHeatedArmor(p.m_6844_(EquipmentSlot.HEAD))
                || isHeatedArmor(p.m_6844_(EquipmentSlot.CHEST))
                || isHeatedArmor(p.m_6844_(EquipmentSlot.LEGS))
                || isHeatedArmor(p.m_6844_(EquipmentSlot.FEET));
    }

    private static boolean isHeatedArmor(ItemStack s) {
        if (s.m_41619_()) return false;
        if (!ForgeRules.isArmor(s.m_41720_())) return false;

        CompoundTag tag = s.m_41783_();
        return tag != null && tag.m_128441_(ForgeRules.TAG_HEATED_UNTIL);
    }
}
