/*
 * Draws a full-screen shader pass after the level renders, tinting the frame by an amount derived
 * from a player value. The nested mod-bus subscriber builds the blasc:health_bw shader and stores
 * it in the shared static field through the registration callback. The game-bus handler reads that
 * field each frame and skips the pass until it is set. Each pass binds the main render target's
 * texture to unit 0, switches off depth testing and culling with default blending, sets the
 * ColorAmount uniform, draws one quad, then turns those states back.
 */
package net.brasano.blackscreenmod.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "blasc", value = Dist.CLIENT)
public final class HealthBWEffect {

    /**
     * Null until the callback in onRegisterShaders runs; it is written on registration and read on
     * every AFTER_LEVEL render.
     */
    private static ShaderInstance shader;

    // Mod-bus subscriber, client only, for shader registration
    @Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ModBus {

        @SubscribeEvent
        public static void onRegisterShaders(RegisterShadersEvent e) throws IOException {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("blasc", "health_bw");
            // The instance reaches the field only through the callback, so shader stays null if
            // the constructor throws the declared IOException.
            e.registerShader(
                    new ShaderInstance(e.getResourceProvider(), id, DefaultVertexFormat.f_85814_),
                    loaded -> shader = loaded
            );
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent e) {
        if (!BlascConfig.COMMON.healthVfxFeature.get()) return;
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        // Rendering can start before registration has delivered an instance, so the pass waits for
        // it.
        if (shader == null) return;
        if (!BlascConfig.COMMON.desaturatedShader.get()) return;

        RenderTarget main = mc.m_91385_();
        if (main == null) return;

        float colorAmt = healthToColor(mc.f_91074_.m_21223_());

        // Binds the main target's texture to unit 0 before the quad is drawn, so the pass can read
        // the current frame.
        RenderSystem.setShaderTexture(0, main.m_83975_());

        beginFullscreenPass();

        RenderSystem.setShader(() -> shader);
        shader.m_173356_("ColorAmount").m_5985_(colorAmt);
        shader.m_173363_();

        drawFullscreenQuad();

        endFullscreenPass();
    }

    /**
     * Maps the clamped 0..20 value to 0.2..1.0. Both branches give 0.6 at 10, so the result rises
     * 0.04 per point: 5 gives 0.4 and 20 gives 1.0.
     */
    private static float healthToColor(float hp) {
        hp = Mth.m_14036_(hp, 0.0f, 20.0f);
        if (hp >= 10.0f) return 0.6f + (hp - 10.0f) * 0.04f;
        return 0.2f + hp * 0.04f;
    }

    private static void beginFullscreenPass() {
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
    }

    /**
     * Undoes the toggles of beginFullscreenPass, so later rendering gets depth testing, depth
     * writes and culling back.
     */
    private static void endFullscreenPass() {
        RenderSystem.disableBlend();
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
    }

    private static void drawFullscreenQuad() {
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);
        buffer.m_5483_(-1.0, -1.0, 0.0).m_5752_();
        buffer.m_5483_( 1.0, -1.0, 0.0).m_5752_();
        buffer.m_5483_( 1.0,  1.0, 0.0).m_5752_();
        buffer.m_5483_(-1.0,  1.0, 0.0).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());
    }
}
