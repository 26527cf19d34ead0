/*
 * Cools heated items on the server. On scanned ticks it walks every inventory slot, then both
 * hands. For any stack whose heated-until tick has been reached, it removes the tag, adjusts
 * durability according to the forged or unforged flag, and rewrites CustomModelData through
 * ForgeRules.modelFor. The forged and unforged flags themselves are left on the stack.
 */
package net.brasano.blackscreenmod.common.forging;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HeatedExpiryHandler {
    private HeatedExpiryHandler() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (!BlascConfig.COMMON.forgingFeature.get()) return;
        if (e.phase != TickEvent.Phase.END) return;
        Player p = e.player;
        if (p.m_9236_().f_46443_) return;

        // Only scan occasionally
        long now = p.m_9236_().m_46467_();
        // Scans only when bit 2 of game time is clear, which is ticks 0 to 3, 8 to 11 and so on.
        // For example, tick 5 gives 5 & 4 = 4 and skips, while tick 9 gives 0 and scans.
        if ((now & 4L) != 0L) return;

        // Stacks already cooled in this loop have lost their heat tag, so the hand checks below
        // return early for them.
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
            clearIfExpired(p.m_150109_().m_8020_(i), now);
        }
        // Also check hand slots
        clearIfExpired(p.m_21205_(), now);
        clearIfExpired(p.m_21206_(), now);
    }

    private static void clearIfExpired(ItemStack s, long now) {
        if (s.m_41619_()) return;
        CompoundTag tag = s.m_41783_();
        if (tag == null) return;
        if (!tag.m_128441_(ForgeRules.TAG_HEATED_UNTIL)) return;

        long until = tag.m_128454_(ForgeRules.TAG_HEATED_UNTIL);
        // A stored value of zero or less leaves the tag in place, so such a stack stays heated.
        if (until <= 0L) return;
        if (now < until) return;

        boolean forged = tag.m_128471_(ForgeRules.TAG_FORGED);
        boolean unforged = tag.m_128471_(ForgeRules.TAG_UNFORGED);

        // Clear heat flag
        tag.m_128473_(ForgeRules.TAG_HEATED_UNTIL);

        // Adjust durability damage when the item cools.
        // - Forged (blasc_forged): heat removes hammer damage entirely.
        // - Unforged (blasc_unforged): optionally grant back a small amount of durability.
        if (s.m_41763_()) { // durable
            int max = s.m_41776_();
            if (forged) {
                // Always clear hammer damage on forged items.
                s.m_41721_(0);
            } else if (unforged && BlascConfig.COMMON.unforgedCoolDurabilityGainEnabled.get()) {
                float gainFrac = BlascConfig.COMMON.unforgedCoolDurabilityGainValue.get().floatValue();
                // For example, with max durability 250 and a gain of 0.1, reduce is 25: damage 40
                // becomes 15, and damage 10 is clamped to 0.
                int reduce = Math.round(max * gainFrac);
                s.m_41721_(Math.max(0, s.m_41773_() - reduce));
            }
        }

        // The heat key is already gone at this point, so modelFor yields the forged or normal
        // model rather than the heated one.
        tag.m_128405_(ForgeRules.TAG_CUSTOM_MODEL_DATA, ForgeRules.modelFor(s));

        if (tag.m_128456_()) s.m_41751_(null);
    }
}
