package net.brasano.blackscreenmod.common.forging;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Safety net for forging state.
 *
 * Every fourth server tick this handler asserts canonical stack-state on every
 * forge-target stack a player can see (main inventory, main hand, offhand, and
 * the open container menu's slots). Stacks without any forging state are marked
 * unforged, CustomModelData is re-derived from the stack, and forged stacks
 * still named "Unforged ..." are renamed to "Forged ...".
 */
@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class StackStateSanitizer {

    private StackStateSanitizer() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in two phases, and acting only on END keeps this to one pass per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!BlascConfig.COMMON.forgingFeature.get()) {
            return;
        }
        Player player = event.player;
        if (player.m_9236_().f_46443_) {
            return;
        }
        long now = player.m_9236_().m_46467_();
        // This runs only when the low two bits are zero: ticks 8 and 12 pass, while 9 to 11 are
        // skipped.
        if ((now & 3L) != 0L) {
            return;
        }

        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            normalizeStack(player.m_150109_().m_8020_(i));
        }
        // Calling this again on the same stack is harmless: once state is set, only the model data
        // and name check run again.
        normalizeStack(player.m_21205_());
        normalizeStack(player.m_21206_());

        AbstractContainerMenu menu = player.f_36096_;
        if (menu != null) {
            for (int i = 0; i < menu.f_38839_.size(); i++) {
                normalizeStack(menu.f_38839_.get(i).m_7993_());
            }
        }
    }

    private static void normalizeStack(ItemStack stack) {
        if (stack.m_41619_()) {
            return;
        }
        if (!ForgeRules.isForgeTarget(stack.m_41720_())) {
            return;
        }
        boolean isArmor = ForgeRules.isArmor(stack.m_41720_());
        if (isArmor && !BlascConfig.COMMON.armorForging.get()) {
            return;
        }
        if (!isArmor && !BlascConfig.COMMON.toolWeaponForging.get()) {
            return;
        }

        CompoundTag tag = stack.m_41784_();
        // A heated-until key alone counts as state, so a stack being heated is never re-marked or
        // re-damaged.
        boolean hasAnyState = tag.m_128471_(ForgeRules.TAG_UNFORGED)
            || tag.m_128471_(ForgeRules.TAG_FORGED)
            || tag.m_128441_(ForgeRules.TAG_HEATED_UNTIL);

        if (!hasAnyState) {
            // No forging state yet: mark as unforged and halve the remaining durability.
            tag.m_128379_(ForgeRules.TAG_UNFORGED, true);
            if (stack.m_41763_()) {
                int max = stack.m_41776_();
                if (max > 0) {
                    // With max 250 and 100 used, the result is 100 + 150 / 2 = 175 used. With an
                    // odd remainder, the added damage rounds down.
                    stack.m_41721_(stack.m_41773_() + (max - stack.m_41773_()) / 2);
                }
            }
            if (!stack.m_41788_()) {
                stack.m_41714_(Component.m_237113_("Unforged ").m_7220_(stack.m_41720_().m_41466_()));
            }
        }

        // This is rewritten on every pass, so it follows what modelFor derives from the current
        // tags.
        tag.m_128405_(ForgeRules.TAG_CUSTOM_MODEL_DATA, ForgeRules.modelFor(stack));

        // Forged stacks still carrying the "Unforged " prefix get it replaced with "Forged ".
        if (tag.m_128471_(ForgeRules.TAG_FORGED) && stack.m_41788_()) {
            // Only the plain text is kept, and substring(9) drops exactly the nine characters of
            // "Unforged ".
            String name = stack.m_41786_().getString();
            if (name.startsWith("Unforged ")) {
                stack.m_41714_(Component.m_237113_("Forged " + name.substring(9)));
            }
        }
    }
}
