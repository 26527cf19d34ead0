// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;

public final class Registries {
    private Registries() {}
    public static final ResourceKey<Registry<EntityType<?>>> f_256939_ = ResourceKey.create("entity_type");
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = ResourceKey.create("creative_mode_tab");
}
