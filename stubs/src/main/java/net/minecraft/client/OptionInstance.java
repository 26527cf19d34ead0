// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.client;

public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) { this.value = value; }

    public T m_231551_() { return value; }
    public void m_231514_(T v) { value = v; }
}
