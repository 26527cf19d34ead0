/*
 * Each server-side break-speed event for a qualifying player adds one to a counter kept in the
 * player's persistent data, stored alongside the packed position of the block being hit. Hitting a
 * different block restarts the count. A block state or held item that fails the checks clears the
 * count through reset. When the count reaches SHARPEN_TICKS, convertOneFlint swaps one held item
 * for a SHARPENED_FLINT stack and the counter is cleared. A sound plays only if an item was
 * actually made.
 */
package net.brasano.blackscreenmod.common;

import java.util.Optional;

import net.brasano.blackscreenmod.common.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FlintSharpeningHandler {

    private FlintSharpeningHandler() {}

    // consecutive break-speed ticks on the same stone block needed to sharpen one flint
    private static final int SHARPEN_TICKS = 120;

    /**
     * ROOT names the compound that holds the packed block position under KEY_POS and the running
     * count under KEY_T.
     */
    private static final String ROOT = "blasc_sharpen";
    private static final String KEY_POS = "pos";
    private static final String KEY_T = "t";

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed e) {
        Player p = e.getEntity();
        if (p.m_9236_().f_46443_) return;
        if (p.m_7500_() || p.m_5833_()) return;

        // the event may carry no position
        Optional<BlockPos> optPos = e.getPosition();
        // With no position the block can't be compared, so the event is ignored and the stored
        // count is left untouched rather than reset.
        if (optPos.isEmpty()) return;
        BlockPos pos = optPos.get();

        // only allow on stone
        if (!e.getState().m_60713_(Blocks.f_50069_)) {
            reset(p);
            return;
        }

        // only flint in hand
        ItemStack held = p.m_21205_();
        if (held.m_41619_() || held.m_41720_() != Items.f_42484_) {
            reset(p);
            return;
        }

        // The compound is read, changed and put back under ROOT so the count and position are
        // stored together.
        CompoundTag tag = p.getPersistentData().m_128469_(ROOT);
        long packed = pos.m_121878_();

        long lastPacked = tag.m_128454_(KEY_POS);
        int t = tag.m_128451_(KEY_T);

        // For example, 120 events on one block give t = 120 and trigger a conversion, while moving
        // to another block at t = 50 restarts the count at 1.
        if (lastPacked != packed) {
            // new target block
            t = 0;
            tag.m_128356_(KEY_POS, packed);
        }

        t++;
        tag.m_128405_(KEY_T, t);
        p.getPersistentData().m_128365_(ROOT, tag);

        if (t >= SHARPEN_TICKS) {
            boolean made = convertOneFlint(p);
            // Reset runs whether or not conversion succeeded, so a failed attempt needs another
            // full SHARPEN_TICKS.
            reset(p);

            if (made) {
                p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11998_, SoundSource.PLAYERS, 0.9F, 1.1F);
            }
        }
    }

    /**
     * Re-checks the main-hand stack and returns false if it no longer qualifies. A stack of one is
     * replaced in place by m_21008_. Otherwise the held stack shrinks by one and the output is
     * offered to m_150109_().m_36054_, falling back to m_36176_ when that returns false.
     */
    private static boolean convertOneFlint(Player p) {
        ItemStack held = p.m_21205_();
        if (held.m_41619_() || held.m_41720_() != Items.f_42484_) return false;

        ItemStack out = new ItemStack(ModItems.SHARPENED_FLINT.get(), 1);
        out.m_41721_(0);

        if (held.m_41613_() == 1) {
            p.m_21008_(InteractionHand.MAIN_HAND, out);
        } else {
            held.m_41774_(1);
            if (!p.m_150109_().m_36054_(out)) p.m_36176_(out, false);
        }
        return true;
    }

    /**
     * Writes zeros instead of removing the keys, so the next read sees position 0 and count 0.
     */
    private static void reset(Player p) {
        CompoundTag root = p.getPersistentData().m_128469_(ROOT);
        root.m_128356_(KEY_POS, 0L);
        root.m_128405_(KEY_T, 0);
        p.getPersistentData().m_128365_(ROOT, root);
    }
}
