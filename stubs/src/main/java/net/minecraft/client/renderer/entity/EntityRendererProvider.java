// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context ctx);

    /**
     * Holds only an item renderer, unlike Minecraft's.
     */
    class Context {
        private final ItemRenderer itemRenderer;

        public Context(ItemRenderer itemRenderer) { this.itemRenderer = itemRenderer; }

        public ItemRenderer m_174025_() { return itemRenderer; }
    }
}
