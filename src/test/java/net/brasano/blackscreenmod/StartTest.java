/*
 * Boots the mod once for the class and checks its wiring: which paths it registers under the blasc
 * namespace in each registry and in what order, that a death screen opening mutes the master
 * volume until a later client tick restores it, that turning hungerDrainFeature off stops
 * exhaustion from growing, and that FLINT_HATCHET is an AxeItem whose m_41776_ equals its tier's
 * m_6609_.
 */
package net.brasano.blackscreenmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.brasano.blackscreenmod.client.ScreenEffects;
import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.common.item.ModItems;
import net.brasano.blackscreenmod.common.item.tool.FlintHatchetTier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {

    @BeforeAll
    static void boot() {
        ModLoader.boot(Dist.CLIENT);
    }

    /**
     * Filters on namespace and keeps only the path, in the registry's key order; since the tests
     * compare whole lists, an extra, missing or reordered entry fails them.
     */
    private static List<String> blascIds(Registry<?> registry) {
        return registry.entries().keySet().stream().filter(id -> id.namespace().equals("blasc")).map(ResourceLocation::path).toList();
    }

    @Test
    void j1_startRegistersEverythingOnItsBus() {
        assertEquals(List.of("bandage", "sharpened_flint", "flint_hatchet", "long_stick", "wooden_spear", "forging_hammer"), blascIds(ForgeRegistries.ITEMS));
        assertEquals(List.of("bleeding", "adrenaline"), blascIds(ForgeRegistries.MOB_EFFECTS));
        assertEquals(List.of("wooden_spear"), blascIds(Registry.byKey(Registries.f_256939_)));
        assertEquals(List.of("blasc_tab"), blascIds(Registry.byKey(Registries.f_279569_)));
        assertEquals(List.of("no_tool_rules", "sick_crop_no_drop"), blascIds(Registry.byKey(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)));

        // the ScreenEffects instance on the Forge bus reacts to a death screen opening: the master volume is muted
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        // setScreen posts ScreenEvent.Opening on the Forge bus, which is how the mod's handler
        // sees the death screen; a cancelled event would leave the screen unset.
        mc.setScreen(new DeathScreen());
        assertEquals(0.0f, mc.f_91066_.m_92147_(SoundSource.MASTER));
        // setScreen(null) posts no Opening event, so closing alone cannot unmute; with the level
        // cleared, the tick events from mc.tick() are what bring the volume back to 1.0.
        mc.setScreen(null);
        mc.f_91073_ = null;
        mc.tick();
        assertEquals(1.0f, mc.f_91066_.m_92147_(SoundSource.MASTER));
    }

    @Test
    void j2_hungerDrainToggleChangesTheHandler() {
        ServerLevel level = new ServerLevel();
        Player player = new Player(level);
        level.m_7967_(player);
        // Twenty ticks under the default config must add some exhaustion, the baseline the switch
        // is measured against.
        for (int i = 0; i < 20; i++) level.tick();
        assertTrue(player.m_36324_().getExhaustionLevel() > 0.0f);

        // Set directly and restored to true in finally, not to whatever it held before, so this
        // test assumes the feature starts on.
        BlascConfig.COMMON.hungerDrainFeature.set(false);
        try {
            float before = player.m_36324_().getExhaustionLevel();
            for (int i = 0; i < 20; i++) level.tick();
            assertEquals(before, player.m_36324_().getExhaustionLevel());
        } finally {
            BlascConfig.COMMON.hungerDrainFeature.set(true);
        }
    }

    @Test
    void j17_flintHatchetIsAnAxeOfItsOwnTier() {
        ItemStack hatchet = new ItemStack(ModItems.FLINT_HATCHET.get());
        assertInstanceOf(AxeItem.class, hatchet.m_41720_());
        assertEquals(FlintHatchetTier.INSTANCE.m_6609_(), hatchet.m_41776_());
    }
}
