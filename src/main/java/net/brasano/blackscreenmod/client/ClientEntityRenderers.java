package net.brasano.blackscreenmod.client;

import net.brasano.blackscreenmod.common.entity.ModEntities;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side entity renderer registration for BLASC.
 *
 * This class is only loaded on the logical client, keeping all rendering-specific
 * references (e.g., client renderer classes) off the dedicated server.
 */
@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEntityRenderers {

    /**
     * Binds the wooden spear entity type to its renderer. The constructor reference is called
     * later with the renderer context, once per renderer instance.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers e) {
        e.registerEntityRenderer(ModEntities.WOODEN_SPEAR.get(), WoodenSpearRenderer::new);
    }
}
