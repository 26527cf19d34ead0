/*
 * Adds a flat attack-damage penalty to unforged swords whenever the main-hand attribute modifiers
 * for such a stack are gathered. The guards return early, leaving the modifiers unchanged, unless
 * forging is on, the stack is a config-enabled sword carrying the unforged flag, and the slot is
 * the main hand.
 */
package net.brasano.blackscreenmod.common.forging;

import java.util.UUID;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Adds a negative attack damage modifier to an unforged sword in the main hand slot.
 *
 * Uses a dedicated UUID for the modifier.
 */
@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UnforgedSwordDamageHandler {

    private UnforgedSwordDamageHandler() {
    }

    /**
     * A fixed UUID gives the modifier the same identity every time it is added.
     */
    private static final UUID UNFORGED_SWORD_DAMAGE_UUID =
        UUID.fromString("9c8b6fd8-3e89-4f5a-9d5b-2d0a2cdb3b12");

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        if (!BlascConfig.COMMON.forgingFeature.get()) {
            return;
        }
        ItemStack stack = event.getItemStack();
        if (stack.m_41619_()) {
            return;
        }
        if (!(stack.m_41720_() instanceof SwordItem)) {
            return;
        }
        if (!ForgeRules.isForgeTargetEnabledByConfig(stack)) {
            return;
        }
        if (!stack.m_41784_().m_128471_(ForgeRules.TAG_UNFORGED)) {
            return;
        }
        // Other slots get no penalty, so a sword held in the offhand keeps its full damage.
        if (event.getSlotType() != EquipmentSlot.MAINHAND) {
            return;
        }
        double reduction = BlascConfig.COMMON.unforgedDamageReduction.get();
        // A reduction of zero or less adds nothing; a negative value would otherwise become a
        // damage bonus.
        if (reduction <= 0.0D) {
            return;
        }
        // ADDITION with the negated value subtracts points directly, so a reduction of 2.0 removes
        // two points from the attack damage total.
        event.addModifier(
            Attributes.f_22281_,
            new AttributeModifier(
                UNFORGED_SWORD_DAMAGE_UUID,
                "blasc_unforged_sword_damage",
                -reduction,
                AttributeModifier.Operation.ADDITION
            )
        );
    }
}
