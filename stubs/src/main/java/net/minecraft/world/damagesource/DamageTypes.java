// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public final class DamageTypes {
    private DamageTypes() {}
    public static final ResourceKey<DamageType> f_268671_ = ResourceKey.create("fall"), GENERIC = ResourceKey.create("generic"),
            ON_FIRE = ResourceKey.create("on_fire"), MOB_ATTACK = ResourceKey.create("mob_attack"),
            PLAYER_ATTACK = ResourceKey.create("player_attack"), ARROW = ResourceKey.create("arrow");
}
