/*
 * Bandages cure or weaken the BLEEDING effect through a hold-to-use cycle lasting USE_TICKS. The
 * use method reaches m_6672_ only while the player has BLEEDING. After that, the finish method
 * removes the effect and either leaves it gone or brings it back one level lower, as the
 * bandagesStopAllBleeding config flag decides.
 */
package net.brasano.blackscreenmod.common.item;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.common.effect.ModEffects;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class BandageItem extends Item {

    private static final int USE_TICKS = 30;

    public BandageItem(Properties props) { super(props); }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return USE_TICKS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        MobEffectInstance inst = player.m_21124_(ModEffects.BLEEDING.get());
        // Without BLEEDING the method returns before m_6672_, so no hold starts and the finish
        // method is not reached.
        if (inst == null) {
            return InteractionResultHolder.m_19098_(stack);
        }

        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        // Effect and stack changes happen only where f_46443_ is false, and the other side returns
        // the stack untouched.
        if (level.f_46443_) {
            return stack;
        }

        MobEffectInstance inst = user.m_21124_(ModEffects.BLEEDING.get());
        if (inst != null) {
            int amp = inst.m_19564_();
            int dur = inst.m_19557_();

            user.m_21195_(ModEffects.BLEEDING.get());

            boolean fullStop = BlascConfig.COMMON.bandagesStopAllBleeding.get();
            // Example: amp 2 with dur 400 comes back as amp 1 with the same remaining 400 ticks.
            // Amp 0 is never reapplied, so a level-0 bleed always ends, as does any level when
            // fullStop is set.
            if (!fullStop && amp > 0) {
                user.m_7292_(new MobEffectInstance(
                        ModEffects.BLEEDING.get(),
                        dur,
                        amp - 1,
                        true,
                        false,
                        true
                ));
            }

            level.m_5594_(null, user.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 0.8f, 1.0f);

            // One bandage is taken only from players whose f_35937_ ability flag is false, and
            // non-player users keep the whole stack.
            if (user instanceof Player p && !p.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }

        return stack;
    }
}
