// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;

    private final EntityType<?> type;
    private final Level level;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private float yRot, xRot;
    /**
     * onGround starts true here; in Minecraft it starts false.
     */
    private boolean removed, onGround = true, sprinting;
    protected Vec3 deltaMovement = new Vec3(0, 0, 0);

    public int f_19797_;
    public float f_19859_, f_19860_, f_19789_;
    public RandomSource f_19796_ = RandomSource.m_216327_();

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public CompoundTag getPersistentData() { return persistentData; }
    public RandomSource m_217043_() { return f_19796_; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20188_() { return y + type.height() * 0.85; }
    public float m_20206_() { return type.height(); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return new BlockPos(x, y, z); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float r) { yRot = r; }
    public void m_146926_(float r) { xRot = r; }

    public AABB m_20191_() {
        double w = type.width() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.height(), z + w);
    }

    public double m_20280_(Entity o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }
    public void m_146870_() { removed = true; }
    public boolean m_6087_() { return false; }
    public boolean m_5833_() { return false; }
    public boolean m_20160_() { return false; }
    public boolean m_20159_() { return false; }
    public boolean m_20096_() { return onGround; }
    public void setOnGround(boolean g) { onGround = g; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean s) { sprinting = s; }
    /**
     * Tests only the block at the entity's position, while Minecraft tracks water contact from
     * fluid overlap each tick.
     */
    public boolean m_20069_() { return level.m_8055_(m_20183_()).m_60713_(Blocks.f_49990_); }

    public DamageSources m_269291_() { return level.damageSources(); }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public Packet<ClientGamePacketListener> m_5654_() { return new Packet<>() {}; }

    // one tick; the level has already counted it in f_19797_
    public void tick() {
        // Only saves the rotations as last tick's values; Minecraft's tick also handles fire,
        // water, portals and more.
        f_19859_ = yRot;
        f_19860_ = xRot;
    }
}
