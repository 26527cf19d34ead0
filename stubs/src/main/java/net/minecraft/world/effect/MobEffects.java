// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.effect;

public final class MobEffects {
    private MobEffects() {}
    // speed, slowness, strength, blindness, weakness
    public static final MobEffect f_19596_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF) {},
            f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0x8BAFE0) {},
            f_19600_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFC700) {},
            f_19610_ = new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23) {},
            f_19613_ = new MobEffect(MobEffectCategory.HARMFUL, 0x484D48) {};
}
