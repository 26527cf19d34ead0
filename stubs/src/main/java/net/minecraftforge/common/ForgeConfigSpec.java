// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.common;

import java.util.function.Predicate;

public class ForgeConfigSpec {
    public static class Builder {
        // no config file here, so comments and sections are not kept
        public Builder comment(String... c) { return this; }
        public Builder push(String p) { return this; }
        public Builder pop() { return this; }

        public BooleanValue define(String name, boolean def) { return new BooleanValue(def); }
        public DoubleValue defineInRange(String name, double def, double min, double max) { return new DoubleValue(def, min, max); }
        public IntValue defineInRange(String name, int def, int min, int max) { return new IntValue(def, min, max); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }
    }

    public static class ConfigValue<T> {
        private final T def;
        private final Predicate<T> valid;
        private T value;

        ConfigValue(T def, Predicate<T> valid) { this.def = def; this.valid = valid; this.value = def; }

        public T get() { return value; }

        // a value out of its range falls back to the default, as Forge corrects a config file
        public void set(T v) { value = valid.test(v) ? v : def; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean def) { super(def, v -> v != null); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double def, double min, double max) { super(def, v -> v != null && v >= min && v <= max); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int def, int min, int max) { super(def, v -> v != null && v >= min && v <= max); }
    }
}
