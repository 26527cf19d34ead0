/*
 * Queues the bleeding and adrenaline effects in a deferred register under the blasc namespace. The
 * register method attaches that register to the given event bus, and the RegistryObject fields
 * resolve to effects only after that registration has run.
 */
package net.brasano.blackscreenmod.common.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    private ModEffects() {}

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "blasc");

    public static final RegistryObject<MobEffect> BLEEDING =
            EFFECTS.register("bleeding", BleedingEffect::new);
    public static final RegistryObject<MobEffect> ADRENALINE =
            EFFECTS.register("adrenaline", AdrenalineEffect::new);

    public static void register(IEventBus bus) {
        EFFECTS.register(bus);
    }
}
