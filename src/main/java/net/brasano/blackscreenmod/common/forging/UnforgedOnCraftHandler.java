package net.brasano.blackscreenmod.common.forging;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * When a forge target item is crafted, mark it as unforged:
 * - set blasc_unforged = true
 * - override CustomModelData to 0
 * - set its damage to half its max durability
 * - name it "Unforged ..." unless it already has a custom name
 */
@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UnforgedOnCraftHandler {

    private UnforgedOnCraftHandler() {
    }

    @SubscribeEvent
    public static void onCraft(PlayerEvent.ItemCraftedEvent event) {
        if (!BlascConfig.COMMON.forgingFeature.get()) {
            return;
        }
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        ItemStack stack = event.getCrafting();
        if (stack.m_41619_()) {
            return;
        }
        if (!ForgeRules.isForgeTargetEnabledByConfig(stack)) {
            return;
        }
        applyUnforged(stack);
    }

    private static void applyUnforged(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        // A result that is already unforged keeps its damage, model data and name untouched.
        if (tag.m_128471_(ForgeRules.TAG_UNFORGED)) {
            return;
        }
        tag.m_128379_(ForgeRules.TAG_UNFORGED, true);
        // It starts at the normal model, and the periodic sanitizer later rewrites this from the
        // stack.
        tag.m_128405_(ForgeRules.TAG_CUSTOM_MODEL_DATA, ForgeRules.CMD_NORMAL);

        if (stack.m_41763_()) {
            int max = stack.m_41776_();
            // Damage is set, not added: max 251 gives 125 damage whatever the result carried
            // before.
            stack.m_41721_(max / 2);
        }
        // An existing custom name is kept without the prefix.
        if (!stack.m_41788_()) {
            stack.m_41714_(Component.m_237113_("Unforged ").m_7220_(stack.m_41720_().m_41466_()));
        }
    }
}
