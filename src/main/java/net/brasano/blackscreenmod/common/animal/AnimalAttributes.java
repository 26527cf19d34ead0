/*
 * On the mod bus, caches the overhaul flag whenever a COMMON_SPEC config event arrives. When
 * attribute modification fires with the flag set, it adds Attributes.f_22281_ with a fixed base
 * value to four entity types that lack it. Because the cached flag starts as true, the additions
 * still happen if the attribute event fires before any config event.
 */
package net.brasano.blackscreenmod.common.animal;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class AnimalAttributes {
    private AnimalAttributes() {}

    private static boolean ANIMAL_OVERHAUL_ENABLED = true;

    @SubscribeEvent
    public static void onConfigLoad(ModConfigEvent e) {
        // Events for other config specs are ignored, so only COMMON_SPEC loads or reloads update
        // the cached flag.
        if (e.getConfig().getSpec() != BlascConfig.COMMON_SPEC) return;
        ANIMAL_OVERHAUL_ENABLED = BlascConfig.COMMON.animalOverhaulFeature.get();
    }

    @SubscribeEvent
    // give these animals an attack damage attribute when they lack one, so hostile ones can hit
    public static void onEntityAttributeModify(EntityAttributeModificationEvent e) {
        if (!ANIMAL_OVERHAUL_ENABLED) return;
        addIfMissing(e, EntityType.f_20557_, 5.0);
        addIfMissing(e, EntityType.f_20510_, 3.0);
        addIfMissing(e, EntityType.f_20457_, 4.0);
        addIfMissing(e, EntityType.f_20560_, 3.0);
    }

    /**
     * Types that already have the attribute are skipped, so an existing base value is kept rather
     * than replaced.
     */
    private static void addIfMissing(EntityAttributeModificationEvent e, EntityType<? extends LivingEntity> type, double baseDamage) {
        if (!e.has(type, Attributes.f_22281_)) {
            e.add(type, Attributes.f_22281_, baseDamage);
        }
    }
}
