package net.brasano.blackscreenmod.common.crafting.conditions;

import com.google.gson.JsonObject;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

/**
 * Recipe condition for the spear.
 *
 * <p>
 * Passes only when both the early-game feature and the spear are enabled in the config.
 */
public final class SpearEnabledCondition implements ICondition {

    /** 条件 type ID（recipes/**json中的conditions.type对应它） */
    public static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath("blasc", "spear_enabled");

    /**
     * The method is called by {@link BlascConditionBootstrap} to complete the registration
     */
    public static void register() {
        // Until this runs, recipe JSON naming blasc:spear_enabled as its condition type has no
        // serializer to read it.
        CraftingHelper.register(SERIALIZER);
    }

    /**
     * The condition has no fields, so write adds nothing and read ignores the JSON; every instance
     * behaves the same.
     */
    public static final IConditionSerializer<SpearEnabledCondition> SERIALIZER =
            new IConditionSerializer<>() {

                @Override
                public void write(JsonObject json, SpearEnabledCondition value) {
                    // no parameters
                }

                @Override
                public SpearEnabledCondition read(JsonObject json) {
                    return new SpearEnabledCondition();
                }

                @Override
                public ResourceLocation getID() {
                    return ID;
                }
            };

    @Override
    public ResourceLocation getID() {
        return ID;
    }

    @Override
    public boolean test(IContext context) {
        // The config is read on every call, not cached. Both flags must be true, so turning off
        // the early-game feature also turns off spear recipes.
        return BlascConfig.COMMON.earlyGameFeature.get() && BlascConfig.COMMON.enableSpear.get();
    }
}
