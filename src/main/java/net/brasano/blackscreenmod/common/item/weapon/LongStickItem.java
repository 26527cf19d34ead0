/*
 * Crafts a wooden spear in hand. Holding this stick in the main hand with SHARPENED_FLINT in the
 * off hand starts a CRAFT_TICKS hold, and finishing the hold wears the flint and yields one spear.
 * Every step first checks spearEnabled, which needs both earlyGameFeature and enableSpear. The
 * finish method checks the off hand again, and on the client it sets KEY_BLOCK_SPEAR_USE in the
 * player's persistent data for WoodenSpearItem to read.
 */
package net.brasano.blackscreenmod.common.item.weapon;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.common.item.ModItems;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class LongStickItem extends Item {

    private static final int CRAFT_TICKS = 100;

    /**
     * Persistent data key set to true in this class and read by WoodenSpearItem.
     */
    public static final String KEY_BLOCK_SPEAR_USE = "blasc_block_spear_use";

    private static boolean spearEnabled() {
        return BlascConfig.COMMON.earlyGameFeature.get()
                && BlascConfig.COMMON.enableSpear.get();
    }

    public LongStickItem(Properties props) {
        super(props);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return spearEnabled() ? UseAnim.BOW : UseAnim.NONE;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // 100 ticks is five seconds at 20 ticks per second. With the feature off the duration is
        // 0, and the use method refuses anyway.
        return spearEnabled() ? CRAFT_TICKS : 0;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!spearEnabled()) {
            return InteractionResultHolder.m_19098_(player.m_21120_(hand));
        }

        // Off-hand use is refused so the stick and flint cannot swap hands, and the main-hand
        // stack must be this item itself.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.m_19098_(player.m_21120_(hand));
        }

        ItemStack main = player.m_21205_();
        if (main.m_41720_() != this) {
            return InteractionResultHolder.m_19098_(main);
        }

        ItemStack off = player.m_21206_();
        if (off.m_41619_() || off.m_41720_() != ModItems.SHARPENED_FLINT.get()) {
            return InteractionResultHolder.m_19098_(main);
        }

        player.m_6672_(hand);
        return InteractionResultHolder.m_19092_(main, level.f_46443_);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity living) {
        if (!spearEnabled()) {
            return stack;
        }

        if (!(living instanceof Player player)) {
            return stack;
        }

        // The off hand is checked again because it can change between starting and finishing the
        // hold.
        ItemStack off = player.m_21206_();
        if (off.m_41619_() || off.m_41720_() != ModItems.SHARPENED_FLINT.get()) {
            return stack;
        }

        player.m_5810_();

        if (level.f_46443_) {
            // Checked by WoodenSpearItem on the client before it starts using the spear
            player.getPersistentData().m_128379_(KEY_BLOCK_SPEAR_USE, true);
            return stack;
        }

        // The flint loses one point, and if that breaks it, the callback passes OFF_HAND to
        // m_21190_.
        off.m_41622_(1, player, p -> p.m_21190_(InteractionHand.OFF_HAND));

        ItemStack spear = new ItemStack(ModItems.WOODEN_SPEAR.get(), 1);

        level.m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_12634_,
                SoundSource.PLAYERS,
                0.9f, 0.9f
        );

        // A single stick is replaced by the returned spear. With 5 sticks, 4 stay in hand and the
        // spear goes into the inventory, or is dropped via m_36176_ when m_36054_ returns false.
        if (stack.m_41613_() == 1) {
            return spear;
        }

        stack.m_41774_(1);
        if (!player.m_150109_().m_36054_(spear)) {
            player.m_36176_(spear, false);
        }

        return stack;
    }
}
