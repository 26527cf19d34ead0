/*
 * Scales each break-speed event by one of two configured multipliers, chosen by whether the held
 * item counts as correct for the block. The feature flag and the player checks gate it first, and
 * a negative value from m_60800_ skips scaling entirely. One tag, BlockTags.f_13089_, is tested
 * before the rest and accepts a single item. Otherwise requiredTool maps the block's tags to a
 * ToolKind and the held item's class is matched against it. Untagged blocks accept any item that
 * isRealTool approves.
 */
package net.brasano.blackscreenmod.common;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HandBreakSlowdown {

    private HandBreakSlowdown() {}

    private enum ToolKind { PICKAXE, AXE, SHOVEL, HOE, NONE }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed e) {
        if (!BlascConfig.COMMON.earlyGameFeature.get()) return;
        Player p = e.getEntity();

        // skip creative and spectator players
        if (p.m_7500_() || p.m_5833_()) return;

        // config
        float correctMult = Math.max(0.0F, BlascConfig.COMMON.rightToolBreakSpeedMultiplier.get().floatValue());
        float wrongMult = Math.max(0.0F, BlascConfig.COMMON.wrongToolBreakSpeedMultiplier.get().floatValue());

        // Falls back to the player's own position when the event has none, so the m_60800_ lookup
        // still gets a position.
        BlockPos pos = e.getPosition().orElse(p.m_20183_());
        BlockState state = e.getState();

        if (state.m_60800_(p.m_9236_(), pos) < 0) return;

        Item item = p.m_21205_().m_41720_();

        // This tag is checked before requiredTool, so its blocks follow the single-item rule even
        // if they also carry one of the tags requiredTool tests.
        if (state.m_204336_(BlockTags.f_13089_)) {
            e.setNewSpeed(e.getNewSpeed() * (item == Items.f_42574_ ? correctMult : wrongMult));
            return;
        }

        ToolKind required = requiredTool(state);
        if (required == ToolKind.NONE) {
            // no mineable tag: any real tool counts as correct, anything else is slowed
            e.setNewSpeed(e.getNewSpeed() * (isRealTool(item) ? correctMult : wrongMult));
            return;
        }

        boolean correct = switch (required) {
            case PICKAXE -> item instanceof PickaxeItem;
            case AXE -> item instanceof AxeItem;
            case SHOVEL -> item instanceof ShovelItem;
            case HOE -> item instanceof HoeItem;
            // NONE can't reach this point because it returned above, but a switch expression over
            // the enum must list every constant.
            case NONE -> false;
        };

        e.setNewSpeed(e.getNewSpeed() * (correct ? correctMult : wrongMult));
    }

    /**
     * Tags are tested in a fixed order and the first match wins, so a block in several of them
     * gets the earlier ToolKind.
     */
    private static ToolKind requiredTool(BlockState state) {
        if (state.m_204336_(BlockTags.f_144282_)) return ToolKind.PICKAXE;
        if (state.m_204336_(BlockTags.f_144280_)) return ToolKind.AXE;
        if (state.m_204336_(BlockTags.f_144283_)) return ToolKind.SHOVEL;
        if (state.m_204336_(BlockTags.f_144281_)) return ToolKind.HOE;
        return ToolKind.NONE;
    }

    /**
     * Any DiggerItem subclass, plus one named item, counts as a tool for untagged blocks.
     */
    private static boolean isRealTool(Item item) {
        return item instanceof DiggerItem || item == Items.f_42574_;
    }
}
