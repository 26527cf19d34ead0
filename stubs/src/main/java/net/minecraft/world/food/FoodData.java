// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float exhaustion;

    public int m_38702_() { return foodLevel; }
    public void m_38707_(int f) { foodLevel = f; }
    public void m_38703_(float e) { exhaustion = Math.min(exhaustion + e, 40.0F); }
    public float getExhaustionLevel() { return exhaustion; }
}
