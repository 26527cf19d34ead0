// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    private Attributes() {}
    public static final Attribute f_22281_ = new Attribute("attack_damage", 2.0), f_22283_ = new Attribute("attack_speed", 4.0),
            MAX_HEALTH = new Attribute("max_health", 20.0), MOVEMENT_SPEED = new Attribute("movement_speed", 0.25);
}
