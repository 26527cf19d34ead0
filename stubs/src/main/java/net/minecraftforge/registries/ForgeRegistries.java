// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.loot.IGlobalLootModifier;

/**
 * Holds only items and effects of Forge's many registries.
 */
public final class ForgeRegistries {
    private ForgeRegistries() {}
    public static final Registry<Item> ITEMS = Registry.byKey(ResourceKey.create("item"));
    public static final Registry<MobEffect> MOB_EFFECTS = Registry.byKey(ResourceKey.create("mob_effect"));

    public static final class Keys {
        private Keys() {}
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.create("forge:global_loot_modifier_serializers");
    }
}
