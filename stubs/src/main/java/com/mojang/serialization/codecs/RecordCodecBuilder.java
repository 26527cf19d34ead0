// Stand-in for the Minecraft/Forge host, not the real game.
package com.mojang.serialization.codecs;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

// a record codec is the fields it reads from a JSON object, and the constructor that joins them
public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> read;

    public RecordCodecBuilder(Function<JsonObject, F> read) { this.read = read; }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> b = builder.apply(new Instance<>());
        // Decode only and straight from JSON: no encode side and no DataResult, so bad input
        // throws where DFU codecs report an error result.
        return (JsonElement json) -> b.read.apply(json.getAsJsonObject());
    }

    public static final class Instance<O> {}

    public record P1<O, A>(RecordCodecBuilder<O, A> a) {
        public <B> P2<O, A, B> and(RecordCodecBuilder<O, B> b) { return new P2<>(a, b); }
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function<A, O> f) { return new RecordCodecBuilder<>(j -> f.apply(a.read.apply(j))); }
    }

    public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
        public <C> P3<O, A, B, C> and(RecordCodecBuilder<O, C> c) { return new P3<>(a, b, c); }
        public RecordCodecBuilder<O, O> apply(Instance<O> i, BiFunction<A, B, O> f) { return new RecordCodecBuilder<>(j -> f.apply(a.read.apply(j), b.read.apply(j))); }
    }

    public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
        public interface F3<A, B, C, O> { O apply(A a, B b, C c); }

        public RecordCodecBuilder<O, O> apply(Instance<O> i, F3<A, B, C, O> f) {
            return new RecordCodecBuilder<>(j -> f.apply(a.read.apply(j), b.read.apply(j), c.read.apply(j)));
        }
    }
}
