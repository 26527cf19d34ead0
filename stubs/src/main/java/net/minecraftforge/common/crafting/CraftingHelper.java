// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.common.crafting;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

public final class CraftingHelper {
    private CraftingHelper() {}

    private static final Map<ResourceLocation, IConditionSerializer<?>> CONDITIONS = new HashMap<>();

    public static <T extends ICondition> IConditionSerializer<T> register(IConditionSerializer<T> s) {
        if (CONDITIONS.putIfAbsent(s.getID(), s) != null) throw new IllegalStateException("Duplicate recipe condition serializer: " + s.getID());
        return s;
    }

    /**
     * An unknown type throws IllegalArgumentException here, where Forge throws
     * JsonSyntaxException.
     */
    public static ICondition getCondition(JsonObject json) {
        ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
        IConditionSerializer<?> s = CONDITIONS.get(type);
        if (s == null) throw new IllegalArgumentException("Unknown condition type: " + type);
        return s.read(json);
    }

    // a recipe loads only when every condition it names passes
    public static boolean processConditions(JsonObject json, String key) {
        if (!json.has(key)) return true;
        for (JsonElement c : json.getAsJsonArray(key)) {
            // Conditions always see an empty context here, where Forge passes the caller's
            // context.
            if (!getCondition(c.getAsJsonObject()).test(ICondition.IContext.EMPTY)) return false;
        }
        return true;
    }
}
