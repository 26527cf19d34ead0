/*
 * Blocks anvil repairs and enchanted-book applications on items covered by forging rules that lack
 * the forged flag. After createResult fills the output, the injected method inspects the left,
 * right and output slots. For an unforged forge target it wipes the output and sets the shadowed
 * data slot to 0. Config flags decide whether armor, other items, or nothing at all is covered.
 */
package net.brasano.blackscreenmod.mixin;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.common.forging.ForgeRules;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class AnvilMenuForgedMixin {
    @Shadow @Final private DataSlot f_39002_;

    /**
     * Returns false whenever forging is off. Otherwise armor needs armorForging, and every
     * non-armor item needs toolWeaponForging.
     */
    private static boolean forgingAppliesTo(ItemStack stack) {
        if (!BlascConfig.COMMON.forgingFeature.get()) return false;

        boolean isArmor = stack.m_41720_() instanceof ArmorItem;
        if (isArmor && !BlascConfig.COMMON.armorForging.get()) return false;
        if (!isArmor && !BlascConfig.COMMON.toolWeaponForging.get()) return false;

        return true;
    }

    /**
     * Running at TAIL means the result is already computed, so this method can only remove a
     * result, never build one.
     */
    @Inject(method = "createResult", at = @At("TAIL"))
    private void blasc$onlyForgedCanRepairOrBookEnchant(CallbackInfo ci) {
        ItemCombinerMenu self = (ItemCombinerMenu)(Object)this;

        ItemStack left = self.m_38853_(0).m_7993_();
        ItemStack right = self.m_38853_(1).m_7993_();
        ItemStack out = self.m_38853_(2).m_7993_();

        // With an empty left input or an empty output there is nothing to block.
        if (left.m_41619_() || out.m_41619_()) return;

        if (!forgingAppliesTo(left)) return;
        if (!ForgeRules.isForgeTarget(left.m_41720_())) return;

        CompoundTag tag = left.m_41783_();
        // A missing tag and a flag that reads false both count as unforged.
        boolean forged = tag != null && tag.m_128471_(ForgeRules.TAG_FORGED);
        if (forged) return;

        // repairAttempt needs the output to pass the first check and its value from the second
        // getter to be strictly lower than the left input's, for example 10 against 40. An equal
        // value does not count as a repair.
        boolean repairAttempt = out.m_41763_() && out.m_41773_() < left.m_41773_();
        boolean bookAttempt = !right.m_41619_() && right.m_41720_() instanceof EnchantedBookItem;

        // Unforged items may not be repaired or enchanted with books
        if (repairAttempt || bookAttempt) {
            // The output slot and the shadowed data slot are both reset, so the menu is left with
            // no result and a value of 0.
            self.m_38853_(2).m_5852_(ItemStack.f_41583_);
            f_39002_.m_6422_(0);
        }
    }
}
