/*
 * Registers the spear recipe condition's serializer once common setup runs.
 */
package net.brasano.blackscreenmod.common.crafting.conditions;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * BlascConditionBootstrap
 *
 * <p>
 * Registers BLASC custom resource conditions during common setup.
 */
@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BlascConditionBootstrap {

    private BlascConditionBootstrap() {}

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent e) {
        // Registration is deferred through enqueueWork, so it runs as queued setup work rather
        // than directly inside the event handler.
        e.enqueueWork(SpearEnabledCondition::register);
    }
}
