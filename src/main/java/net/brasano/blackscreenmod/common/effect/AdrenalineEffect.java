/*
 * Defines a beneficial mob effect tinted 0xE6E600. It has no behaviour of its own, because its
 * tick check answers false for every duration and amplifier.
 */
package net.brasano.blackscreenmod.common.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class AdrenalineEffect extends MobEffect {

    public AdrenalineEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xE6E600);
    }

    // No tick behaviour.
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
