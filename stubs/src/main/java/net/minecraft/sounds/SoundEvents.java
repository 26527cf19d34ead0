// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.sounds;

// the stand-in does not know the vanilla sound names, so each event is named by its field
public final class SoundEvents {
    private SoundEvents() {}
    public static final SoundEvent f_11998_ = new SoundEvent("f_11998_"), f_12507_ = new SoundEvent("f_12507_"),
            f_12273_ = new SoundEvent("f_12273_"), f_12642_ = new SoundEvent("f_12642_"), f_12634_ = new SoundEvent("f_12634_"),
            f_12520_ = new SoundEvent("f_12520_"), f_11909_ = new SoundEvent("f_11909_"), f_12018_ = new SoundEvent("f_12018_"),
            f_11874_ = new SoundEvent("f_11874_"), f_11937_ = new SoundEvent("f_11937_"), f_12574_ = new SoundEvent("f_12574_"),
            f_11664_ = new SoundEvent("f_11664_"), f_144074_ = new SoundEvent("f_144074_");
}
