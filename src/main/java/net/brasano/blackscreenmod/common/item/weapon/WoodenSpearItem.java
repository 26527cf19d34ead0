/*
 * A wooden spear that serves as a melee weapon and as a charged throw, all gated on spearEnabled.
 * While enabled, its main-hand modifiers come from spearMeleeDamage and each melee hit costs
 * durability. Releasing a held use spawns a WoodenSpearEntity whose damage and speed scale with
 * getPowerForTime. On the client, use is refused while the player carries LongStickItem's
 * KEY_BLOCK_SPEAR_USE flag.
 */
package net.brasano.blackscreenmod.common.item.weapon;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.common.entity.WoodenSpearEntity;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class WoodenSpearItem extends Item {

    private static final double ATTACK_SPEED = -2.8D;

    public WoodenSpearItem(Properties props) {
        // Every spear gets m_41503_(4), whatever properties are passed in.
        super(props.m_41503_(4));
    }

    private static boolean spearEnabled() {
        return BlascConfig.COMMON.earlyGameFeature.get()
                && BlascConfig.COMMON.enableSpear.get();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot != EquipmentSlot.MAINHAND) {
            return super.m_7167_(slot);
        }

        if (!spearEnabled()) {
            return super.m_7167_(slot);
        }

        double targetMeleeDamage = BlascConfig.COMMON.spearMeleeDamage.get();
        // Subtracting 1.0 offsets a player's base attack damage, so the total lands on the config
        // value. For example, 5.0 gives a bonus of 4.0, and values below 1.0 clamp to 0.
        double bonus = Math.max(0.0, targetMeleeDamage - 1.0);

        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Spear damage", bonus, AttributeModifier.Operation.ADDITION));
        // Both modifiers reuse the inherited UUIDs f_41374_ and f_41375_. Against a player's base
        // attack speed of 4.0, the -2.8 leaves 1.2 attacks per second.
        b.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Spear speed", ATTACK_SPEED, AttributeModifier.Operation.ADDITION));
        return b.build();
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return spearEnabled() ? UseAnim.BOW : UseAnim.NONE;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // 72000 ticks is an hour, so the hold in practice ends on release, and the release method
        // measures charge against this same value.
        return spearEnabled() ? 72000 : 0;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!spearEnabled()) {
            return InteractionResultHolder.m_19098_(stack);
        }

        if (level.f_46443_ && player.getPersistentData().m_128471_(LongStickItem.KEY_BLOCK_SPEAR_USE)) {
            return InteractionResultHolder.m_19098_(stack);
        }

        player.m_6672_(hand);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity living, int timeLeft) {
        if (!spearEnabled()) return;

        if (!(living instanceof Player player)) return;

        // used is the number of ticks held, so timeLeft 71990 gives 10.
        int used = this.m_8105_(stack) - timeLeft;
        float power = getPowerForTime(used);
        // Fewer than 3 held ticks give power under 0.1 (2 ticks yields 0.07), so nothing is thrown
        // and the stack stays.
        if (power < 0.1F) return;

        if (!level.f_46443_) {
            double base = Math.max(0.0, BlascConfig.COMMON.spearThrowDamage.get());

            WoodenSpearEntity spear = new WoodenSpearEntity(level, player);
            // With spearThrowDamage 6.0 and 10 ticks held, power 0.417 gives damage 2.5, and
            // negative config values clamp to 0.
            spear.setSpearDamage(base * power);
            spear.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
            spear.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 3.0F * power, 1.0F);

            level.m_7967_(spear);

            level.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_12520_,
                    SoundSource.PLAYERS,
                    1.0F, 1.1F
            );

            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (!spearEnabled()) {
            return super.m_7579_(stack, target, attacker);
        }

        // A hit is critical when f_19789_ is above zero and m_20096_, m_20069_ and m_20159_ are
        // all false. A critical costs 2 durability instead of 1, so the 4 from the constructor
        // lasts four plain hits or two critical ones.
        boolean critical = attacker.f_19789_ > 0.0F && !attacker.m_20096_() && !attacker.m_20069_() && !attacker.m_20159_();
        int durabilityCost = critical ? 2 : 1;

        stack.m_41622_(durabilityCost, attacker, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }

    /**
     * Seconds held f become (f² + 2f) / 3, capped at 1. For example, 10 ticks gives 0.5 s and
     * power 0.417, and 20 or more ticks give full power.
     */
    private static float getPowerForTime(int useTicks) {
        float f = useTicks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }
}
