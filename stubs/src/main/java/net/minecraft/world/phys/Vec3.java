// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.phys;

import net.minecraft.core.Position;

public class Vec3 implements Position {
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) { f_82479_ = x; f_82480_ = y; f_82481_ = z; }

    public double m_7096_() { return f_82479_; }
    public double m_7098_() { return f_82480_; }
    public double m_7094_() { return f_82481_; }
    public Vec3 add(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }
    public Vec3 subtract(Vec3 o) { return add(-o.f_82479_, -o.f_82480_, -o.f_82481_); }
    public Vec3 scale(double s) { return new Vec3(f_82479_ * s, f_82480_ * s, f_82481_ * s); }
    public double length() { return Math.sqrt(f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_); }
    @Override public String toString() { return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")"; }
}
