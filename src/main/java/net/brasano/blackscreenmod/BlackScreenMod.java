/*
 * Entry point of the mod, built by the loader under the id in MOD_ID. The constructor registers
 * the common config spec. It then hands the mod event bus to the item, effect, entity, creative
 * tab and loot modifier registrars. On the client dist only, it also adds a ScreenEffects instance
 * to the game event bus. LOGGER carries the same id and serves the whole mod.
 */
package net.brasano.blackscreenmod;

import net.brasano.blackscreenmod.client.ScreenEffects;
import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.common.effect.ModEffects;
import net.brasano.blackscreenmod.common.entity.ModEntities;
import net.brasano.blackscreenmod.common.item.ModCreativeModeTabs;
import net.brasano.blackscreenmod.common.item.ModItems;
import net.brasano.blackscreenmod.common.loot.ModLootModifiers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(BlackScreenMod.MOD_ID)
public final class BlackScreenMod {

    public static final String MOD_ID = "blasc";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public BlackScreenMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, BlascConfig.COMMON_SPEC);

        ModItems.register(modBus);
        ModEffects.register(modBus);
        ModEntities.register(modBus);
        ModCreativeModeTabs.register(modBus);
        ModLootModifiers.LOOT_MODIFIERS.register(modBus);

        // client-only instance listeners (black screen on join, death and respawn)
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // An instance is registered, not the class, so the non-static listeners of
            // ScreenEffects receive the events. A dedicated server never reaches this line.
            MinecraftForge.EVENT_BUS.register(new ScreenEffects());
        }
    }
}
