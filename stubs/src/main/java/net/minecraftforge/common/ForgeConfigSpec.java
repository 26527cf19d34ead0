// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public List<ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder comment(String... c) { return this; }
        public Builder push(String p) { path.add(p); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        private <V extends ConfigValue<?>> V add(V v) { values.add(v); return v; }

        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(key(name), def)); }
        public DoubleValue defineInRange(String name, double def, double min, double max) { return add(new DoubleValue(key(name), def, min, max)); }
        public IntValue defineInRange(String name, int def, int min, int max) { return add(new IntValue(key(name), def, min, max)); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }

        private String key(String name) { return String.join(".", path) + "." + name; }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T def;
        private final Predicate<T> valid;
        private T value;

        ConfigValue(String path, T def, Predicate<T> valid) { this.path = path; this.def = def; this.valid = valid; this.value = def; }

        public String getPath() { return path; }
        public T get() { return value; }
        public T getDefault() { return def; }

        // a value out of its range falls back to the default, as Forge corrects a config file
        public void set(T v) { value = valid.test(v) ? v : def; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean def) { super(path, def, v -> v != null); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double def, double min, double max) { super(path, def, v -> v != null && v >= min && v <= max); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int def, int min, int max) { super(path, def, v -> v != null && v >= min && v <= max); }
    }
}
