/*
 * Stops the enchanting table from enchanting items covered by forging rules until they carry the
 * forged flag. At the head of clickMenuButton it reads slot 0 of the shadowed container and
 * applies the same config gating as the anvil mixin. For an unforged forge target it plays a sound
 * at the player and returns false.
 */
package net.brasano.blackscreenmod.mixin;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.common.forging.ForgeRules;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuForgedMixin {
    @Shadow @Final private Container f_39449_;

    /**
     * This uses the same gating as the anvil mixin: nothing while forging is off, armor only with
     * armorForging, and other items only with toolWeaponForging.
     */
    private static boolean forgingAppliesTo(ItemStack stack) {
        if (!BlascConfig.COMMON.forgingFeature.get()) return false;

        boolean isArmor = stack.m_41720_() instanceof ArmorItem;
        if (isArmor && !BlascConfig.COMMON.armorForging.get()) return false;
        if (!isArmor && !BlascConfig.COMMON.toolWeaponForging.get()) return false;

        return true;
    }

    @Inject(method = "clickMenuButton", at = @At("HEAD"), cancellable = true)
    private void blasc$onlyForgedCanEnchant(Player player, int id, CallbackInfoReturnable<Boolean> cir) {
        // Returns with no effect when the level's f_46443_ flag is set; the refusal below happens
        // only otherwise.
        if (player.m_9236_().f_46443_) return;

        ItemStack s = this.f_39449_.m_8020_(0);
        if (s.m_41619_()) return;

        if (!forgingAppliesTo(s)) return;
        if (!ForgeRules.isForgeTarget(s.m_41720_())) return;

        CompoundTag tag = s.m_41783_();
        // A missing tag counts as unforged, just as in the anvil check.
        boolean forged = tag != null && tag.m_128471_(ForgeRules.TAG_FORGED);

        if (!forged) {
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12507_, SoundSource.PLAYERS, 0.8F, 1.0F);
            // Setting the return value cancels the rest of clickMenuButton, so the button press is
            // not handled. Forged items fall through to the vanilla code.
            cir.setReturnValue(false);
        }
    }
}
