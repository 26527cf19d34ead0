/*
 * Client-side tests of the black screen, the low-health shader, the creative tab and the spear
 * renderer, all run through one shared Minecraft instance. Tests set the client's world, player
 * and screen fields directly and advance with mc.tick(). They read results from mc.render(), whose
 * fills and screens lists hold what was drawn, and from the MASTER volume. quiet() runs before and
 * after every test, so black-screen state and volume cannot carry from one test to the next.
 * Config toggles change only inside with(), which puts the old value back even when an assertion
 * fails.
 */
package net.brasano.blackscreenmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.common.entity.ModEntities;
import net.brasano.blackscreenmod.common.entity.WoodenSpearEntity;
import net.brasano.blackscreenmod.common.item.ModCreativeModeTabs;
import net.brasano.blackscreenmod.common.item.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientTest {

    /**
     * A single client serves every test, and each test loads its own world and player into it.
     */
    private static final Minecraft mc = Minecraft.m_91087_();

    @BeforeAll
    static void boot() {
        ModLoader.boot(Dist.CLIENT);
    }

    // leave any death screen in a world, then the world: ScreenEffects goes quiet; volume back to 1.0
    @BeforeEach
    @AfterEach
    void quiet() {
        ClientLevel level = new ClientLevel();
        mc.f_91073_ = level;
        mc.f_91074_ = new Player(level);
        // Clearing the screen before this tick ends any death-screen effect the last test left
        // behind. The second tick, with no world, stops whatever remains.
        mc.f_91080_ = null;
        mc.tick();
        mc.f_91073_ = null;
        mc.f_91074_ = null;
        mc.tick();
        // 1.0 is the baseline. Tests that check restoring set 0.5 first, so a restored value can
        // be told apart from the default.
        setVolume(1.0);
    }

    /**
     * The age decides whether the join black screen applies. Tests pass 0 for a fresh join and 100
     * for a player already settled in the world.
     */
    private static Player inWorld(int age) {
        ClientLevel level = new ClientLevel();
        Player player = new Player(level);
        player.f_19797_ = age;
        level.m_7967_(player);
        mc.f_91073_ = level;
        mc.f_91074_ = player;
        return player;
    }

    private static void setVolume(double v) { mc.f_91066_.m_246669_(SoundSource.MASTER).m_231514_(v); }
    private static float volume() { return mc.f_91066_.m_92147_(SoundSource.MASTER); }
    private static void ticks(int n) { for (int i = 0; i < n; i++) mc.tick(); }
    /**
     * A fill over the whole window whose color has only the alpha byte set, so black(255) is
     * opaque black, 0xFF000000. Rendered fills are compared against it.
     */
    private static GuiGraphics.Fill black(int alpha) { return new GuiGraphics.Fill(0, 0, mc.m_91268_().m_85445_(), mc.m_91268_().m_85446_(), alpha << 24); }

    /**
     * The toggle is restored in finally, so a failed assertion inside r leaves the shared config
     * as it found it.
     */
    private static void with(ForgeConfigSpec.BooleanValue v, boolean value, Runnable r) {
        boolean old = v.get();
        v.set(value);
        try { r.run(); } finally { v.set(old); }
    }

    private static List<Item> items(CreativeModeTab tab) { return tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList(); }

    @Test
    void j3_creativeTabFollowsToggles() throws Exception {
        CreativeModeTab tab = ModCreativeModeTabs.BLASC_TAB.get();
        List<Item> all = List.of(ModItems.BANDAGE.get(), ModItems.SHARPENED_FLINT.get(), ModItems.FLINT_HATCHET.get(),
                ModItems.LONG_STICK.get(), ModItems.WOODEN_SPEAR.get(), ModItems.FORGING_HAMMER.get());
        // Order matters: the tab lists the items in this order, and the later checks pick them by
        // index.
        assertEquals(all, items(tab));
        assertEquals(ModItems.BANDAGE.get(), tab.getIconItem().m_41720_());

        // the lang file names the tab and each item
        JsonObject lang = JsonParser.parseString(new String(ModLoader.resources()
                .getResource(new ResourceLocation("blasc", "lang/en_us.json")).orElseThrow().open().readAllBytes())).getAsJsonObject();
        assertTrue(lang.has(((MutableComponent) tab.getDisplayName()).key()));
        // Each item's name key must be in the lang file. The supplier prints the item that failed.
        all.forEach(i -> assertTrue(lang.has(((MutableComponent) i.m_41466_()).key()), i::toString));

        // With the spear off, indices 3 and 4 (long stick and spear) drop out, leaving 0, 1, 2 and
        // 5.
        with(BlascConfig.COMMON.enableSpear, false, () -> assertEquals(List.of(all.get(0), all.get(1), all.get(2), all.get(5)), items(tab)));
        // Without bleeding the bandage goes, and the icon becomes the forging hammer rather than
        // the next item in the list.
        with(BlascConfig.COMMON.bleedingFeature, false, () -> assertEquals(ModItems.FORGING_HAMMER.get(), tab.getIconItem().m_41720_()));
    }

    @Test
    void creativeTabWithFeatureGroupsOff() {
        CreativeModeTab tab = ModCreativeModeTabs.BLASC_TAB.get();
        // the spear toggle alone can't show spear items while early game is off
        with(BlascConfig.COMMON.earlyGameFeature, false, () -> {
            // Early game off removes flint, hatchet, stick and spear, even with the spear toggle
            // on. Only the bandage and the hammer are left.
            assertEquals(List.of(ModItems.BANDAGE.get(), ModItems.FORGING_HAMMER.get()), items(tab));
            with(BlascConfig.COMMON.bleedingFeature, false, () -> with(BlascConfig.COMMON.forgingFeature, false, () -> {
                assertEquals(List.of(), items(tab));
                // With every group off the tab is empty, and its icon falls back to
                // Items.f_42127_.
                assertEquals(Items.f_42127_, tab.getIconItem().m_41720_());
            }));
        });
        // Bleeding and forging off give the hatchet as icon. Across these cases the icon order is
        // bandage, forging hammer, hatchet, then Items.f_42127_.
        with(BlascConfig.COMMON.bleedingFeature, false, () -> with(BlascConfig.COMMON.forgingFeature, false,
                () -> assertEquals(ModItems.FLINT_HATCHET.get(), tab.getIconItem().m_41720_())));
    }

    @Test
    void j4_blackScreenOnJoin() {
        setVolume(0.5);
        inWorld(0);
        mc.tick(); // the local player's first tick
        // The first tick at age 0 mutes the volume to 0 and covers the window in opaque black.
        assertEquals(0.0f, volume());
        assertEquals(List.of(black(255)), mc.render().fills);
        ticks(100);
        // After 100 ticks the volume is rising but still below the saved 0.5. At 200 ticks it is
        // back to 0.5 and nothing is drawn.
        assertTrue(volume() > 0.0f && volume() < 0.5f);
        ticks(100);
        assertEquals(0.5f, volume());
        assertEquals(List.of(), mc.render().fills);
    }

    @Test
    void j5_blackScreenOnDeath() {
        setVolume(0.5);
        inWorld(100);
        mc.setScreen(new DeathScreen());
        // Opening the death screen mutes at once, without waiting for a tick.
        assertEquals(0.0f, volume());
        ticks(80);
        GuiGraphics held = mc.render();
        assertEquals(List.of(), held.screens); // its own render is cancelled
        // During the 80-tick hold, two opaque fills are drawn and the death screen itself is not.
        assertEquals(List.of(black(255), black(255)), held.fills);
        assertEquals(0.0f, volume());

        mc.tick(); // the fade begins: the death screen shows through a lighter black
        GuiGraphics fading = mc.render();
        assertEquals(List.of(mc.f_91080_), fading.screens);
        // The unsigned shift reads the alpha byte as 0 to 255. A signed shift would turn 255
        // negative.
        int alpha = fading.fills.get(0).color() >>> 24;
        assertTrue(alpha > 0 && alpha < 255);
        assertTrue(volume() > 0.0f);
        // The hold is 80 ticks and the fade is 80 more. The tick above plus these 79 end the fade
        // with the volume at 0.5.
        ticks(79);
        assertEquals(0.5f, volume());
        assertEquals(List.of(), mc.render().fills);

        // dying while the join fade runs, which ends during the death's hold: the volume still comes back
        quiet();
        setVolume(0.5);
        inWorld(0);
        // At tick 150 the 200-tick join fade is still running. The death's 80-tick hold spans tick
        // 200, where the join fade would have ended. Even so, 160 more ticks bring back the saved
        // 0.5, not a level from mid-fade.
        ticks(150);
        mc.setScreen(new DeathScreen());
        ticks(160);
        assertEquals(0.5f, volume());
    }

    @Test
    void j6_blackScreenOnRespawn() {
        setVolume(0.5);
        inWorld(100);
        mc.setScreen(new DeathScreen());
        mc.setScreen(null); // respawn
        mc.tick();
        // One tick after respawning the fade has just begun: the volume is above 0 but below 0.01,
        // and the alpha is above 240.
        assertTrue(volume() > 0.0f && volume() < 0.01f);
        assertTrue(mc.render().fills.get(0).color() >>> 24 > 240);
        // The tick above plus these 199 make 200, the same length as the join fade.
        ticks(199);
        assertEquals(0.5f, volume());
        assertEquals(List.of(), mc.render().fills);

        with(BlascConfig.COMMON.blackscreenOnRespawn, false, () -> {
            mc.setScreen(new DeathScreen());
            // With the respawn black screen off, death still mutes. The respawn restores 0.5 on
            // the next tick and draws no fill.
            assertEquals(0.0f, volume());
            mc.setScreen(null);
            mc.tick();
            assertEquals(0.5f, volume());
            assertEquals(List.of(), mc.render().fills);
        });
    }

    @Test
    void j7_lowHealthDesaturation() {
        Player player = inWorld(100);
        player.m_21153_(5.0f);
        // DRAWN keeps growing across tests, so only the growth from this one render is counted.
        int drawn = BufferUploader.DRAWN.size();
        mc.render();
        ShaderInstance shader = RenderSystem.shader.get();
        assertEquals("blasc:health_bw", shader.toString());
        // At health 5 ColorAmount is 0.4, and at health 15 it is 0.8, so less health leaves less
        // color.
        assertEquals(0.4f, shader.m_173356_("ColorAmount").get(0), 1e-6f);
        assertEquals(mc.m_91385_().m_83975_(), RenderSystem.shaderTextures[0]);
        assertEquals(drawn + 1, BufferUploader.DRAWN.size());
        BufferBuilder.RenderedBuffer quad = BufferUploader.DRAWN.get(drawn);
        assertEquals(VertexFormat.Mode.QUADS, quad.mode());
        // The effect is drawn as one quad of 4 vertices.
        assertEquals(4, quad.vertices().size());

        player.m_21153_(15.0f);
        mc.render();
        assertEquals(0.8f, shader.m_173356_("ColorAmount").get(0), 1e-6f);

        with(BlascConfig.COMMON.desaturatedShader, false, () -> {
            int before = BufferUploader.DRAWN.size();
            mc.render();
            // With the shader off, the render adds nothing to DRAWN.
            assertEquals(before, BufferUploader.DRAWN.size());
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    void j36_spearRendering() {
        ItemRenderer items = new ItemRenderer();
        var renderer = ((EntityRendererProvider<WoodenSpearEntity>) mc.entityRenderers.get(ModEntities.WOODEN_SPEAR.get()))
                .m_174009_(new EntityRendererProvider.Context(items));

        // a player looking along +x and 20 degrees up charges and throws the spear; it flies three ticks
        ServerLevel level = new ServerLevel();
        Player player = new Player(level);
        level.m_7967_(player);
        player.m_146922_(-90.0f);
        player.m_146926_(-20.0f);
        Item item = ModItems.WOODEN_SPEAR.get();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        item.m_5551_(player.m_21205_(), level, player, 72000 - 20);
        // The thrown spear is found inside the player's bounding box grown by 8.
        WoodenSpearEntity spear = level.m_45976_(WoodenSpearEntity.class, player.m_20191_().m_82400_(8)).get(0);
        level.tick();
        level.tick();
        Vec3 from = spear.m_20182_();
        level.tick();
        // The flight direction is measured between the second and third tick, after the spear has
        // left the player.
        Vec3 flight = spear.m_20182_().subtract(from);
        PoseStack pose = new PoseStack();
        renderer.m_7392_(spear, 0.0f, 1.0f, pose, new MultiBufferSource() {}, 15);

        assertEquals(1, items.rendered.size());
        ItemRenderer.Rendered r = items.rendered.get(0);
        assertEquals(ModItems.WOODEN_SPEAR.get(), r.stack().m_41720_());
        assertEquals(ItemDisplayContext.FIXED, r.context());
        // the item's tip (up and to the left once the FIXED display has turned the sprite) points along the flight
        Vector3f tip = r.pose().transformDirection(new Vector3f(-1.0f, 1.0f, 0.0f).normalize());
        Vector3f along = new Vector3f((float) flight.f_82479_, (float) flight.f_82480_, (float) flight.f_82481_).normalize();
        // The tolerance of 1e-4 absorbs float rounding in the pose matrix.
        assertTrue(along.equals(tip, 1e-4f), tip::toString);
        assertTrue(new Matrix4f().equals(pose.pose(), 0.0f)); // the pose is popped again
    }

    @Test
    void blackScreenNeedsItsTogglesAndAWorld() {
        setVolume(0.5);
        inWorld(100);
        for (ForgeConfigSpec.BooleanValue off : List.of(BlascConfig.COMMON.blackscreenFeature, BlascConfig.COMMON.blackscreenOnDeath)) {
            with(off, false, () -> {
                mc.setScreen(new DeathScreen());
                // With either toggle off, the death screen neither mutes the volume nor hides the
                // screen.
                assertEquals(0.5f, volume());
                assertEquals(List.of(mc.f_91080_), mc.render().screens);
                // Closing the screen gives the next toggle a fresh death to react to.
                mc.setScreen(null);
            });
        }
        with(BlascConfig.COMMON.blackscreenOnJoin, false, () -> {
            inWorld(0);
            mc.tick();
            assertEquals(0.5f, volume());
            assertEquals(List.of(), mc.render().fills);
        });
        // a death screen with no world loaded (f_91073_ null) does nothing either
        mc.f_91073_ = null;
        mc.setScreen(new DeathScreen());
        assertEquals(0.5f, volume());
    }

    @Test
    void leavingTheWorldMidBlackScreenRestoresTheVolume() {
        setVolume(0.5);
        inWorld(0);
        mc.tick();
        assertEquals(0.0f, volume());
        mc.f_91073_ = null;
        mc.f_91074_ = null;
        mc.tick();
        // Leaving the world during the join black screen restores 0.5 on the next tick and stops
        // the drawing.
        assertEquals(0.5f, volume());
        assertEquals(List.of(), mc.render().fills);
    }

    @Test
    void healthShaderNeedsTheFeatureAWorldAndItsFiles() {
        int drawn = BufferUploader.DRAWN.size();
        with(BlascConfig.COMMON.healthVfxFeature, false, () -> { inWorld(100); mc.render(); });
        mc.f_91073_ = null;
        mc.render();
        // Neither a render with the feature off nor one with no world draws anything.
        assertEquals(drawn, BufferUploader.DRAWN.size());

        // without the shader files registration fails and the loaded shader stays in use
        RegisterShadersEvent missing = new RegisterShadersEvent(loc -> Optional.empty());
        // Posted with no resources, the event fails with a RuntimeException whose cause is
        // FileNotFoundException.
        Throwable t = assertThrows(RuntimeException.class, () -> FMLJavaModLoadingContext.get().getModEventBus().post(missing));
        assertInstanceOf(FileNotFoundException.class, t.getCause());
        inWorld(100);
        mc.render();
        assertEquals(drawn + 1, BufferUploader.DRAWN.size());
        // The shader loaded earlier stays in use and still draws once per render.
        assertEquals("blasc:health_bw", RenderSystem.shader.get().toString());
    }
}
