// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration, amplifier;
    private boolean ambient, visible;

    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0, false, true, true); }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.visible = visible;
    }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }
    public boolean m_19571_() { return ambient; }
    public boolean m_19572_() { return visible; }

    // a stronger instance replaces this one, an equal one with more time extends it
    public boolean update(MobEffectInstance o) {
        // A weaker but longer one is dropped here; the game keeps it hidden underneath.
        if (o.amplifier > amplifier || o.amplifier == amplifier && o.duration > duration) {
            amplifier = o.amplifier; duration = o.duration; ambient = o.ambient; visible = o.visible;
            return true;
        }
        return false;
    }

    // one tick of the effect; false once it has run out
    public boolean tick(LivingEntity e) {
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(e, amplifier);
            duration--;
        }
        return duration > 0;
    }
}
