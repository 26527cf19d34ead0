// Stand-in for the Minecraft/Forge host, not the real game.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    Codec<Float> FLOAT = JsonElement::getAsFloat;

    // only JSON is read here
    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }
}
