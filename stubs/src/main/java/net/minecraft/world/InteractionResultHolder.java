// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult getResult, T getObject) {
    public static <T> InteractionResultHolder<T> m_19090_(T o) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, o); }
    public static <T> InteractionResultHolder<T> m_19096_(T o) { return new InteractionResultHolder<>(InteractionResult.CONSUME, o); }
    public static <T> InteractionResultHolder<T> m_19098_(T o) { return new InteractionResultHolder<>(InteractionResult.PASS, o); }
    public static <T> InteractionResultHolder<T> m_19092_(T o, boolean client) { return client ? m_19090_(o) : m_19096_(o); }
}
