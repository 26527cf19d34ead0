/*
 * Registers the codecs for the two global loot modifiers in this package under the "blasc"
 * namespace, so loot modifier data can name them "no_tool_rules" and "sick_crop_no_drop".
 */
package net.brasano.blackscreenmod.common.loot;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModLootModifiers {
    private ModLootModifiers() {}

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "blasc");

    /**
     * The supplier returns the static CODEC, so the registry entry and each modifier's codec()
     * hand out the same codec object.
     */
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> NO_TOOL_RULES =
            LOOT_MODIFIERS.register("no_tool_rules", () -> NoToolRulesLootModifier.CODEC);

    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> SICK_CROP_NO_DROP =
            LOOT_MODIFIERS.register("sick_crop_no_drop", () -> SickCropNoDropModifier.CODEC);
}
