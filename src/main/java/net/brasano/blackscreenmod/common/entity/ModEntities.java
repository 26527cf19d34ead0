/*
 * Declares the wooden spear projectile type in a deferred register under the blasc namespace. The
 * register method hooks it to the given event bus, so WOODEN_SPEAR.get() works only after
 * registration has run.
 */
package net.brasano.blackscreenmod.common.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    private ModEntities() {}

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.f_256939_, "blasc");

    /**
     * Built as a miscellaneous-category type with a 0.5 by 0.5 box, a client tracking range of 64
     * and an update interval of 1. The factory is the two-argument constructor, so spawned spears
     * never run the owner constructor.
     */
    public static final RegistryObject<EntityType<WoodenSpearEntity>> WOODEN_SPEAR =
            ENTITIES.register("wooden_spear", () -> EntityType.Builder.<WoodenSpearEntity>m_20704_(WoodenSpearEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("wooden_spear")
            );

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
    }
}
