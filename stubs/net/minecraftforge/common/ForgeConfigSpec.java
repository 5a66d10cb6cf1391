// Stand-in for Forge's ForgeConfigSpec: named values in groups; each reads its default until set, and a value out of range reads the default.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    public List<ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String group) {
            path.add(group);
            // A pending comment is discarded on push here, whereas Forge's builder attaches it to
            // the pushed group.
            comment = "";
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalArgumentException("Attempted to pop a group that was never pushed");
            path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }

        private String path(String name) { return String.join(".", path) + (path.isEmpty() ? "" : ".") + name; }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), comment, defaultValue, v -> v >= min && v <= max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), comment, defaultValue, v -> v >= min && v <= max));
        }

        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(path(name), comment, defaultValue, v -> true)); }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalArgumentException("Cannot build a config with groups still pushed: " + path);
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final String comment;
        private final T defaultValue;
        private final Predicate<T> valid;
        private T value;

        ConfigValue(String path, String comment, T defaultValue, Predicate<T> valid) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.valid = valid;
        }

        /**
         * Falls back to the default when unset or out of range. Forge's get throws
         * IllegalStateException before the config is loaded, and it checks ranges while loading,
         * where it corrects a bad value.
         */
        public T get() { return value != null && valid.test(value) ? value : defaultValue; }

        // What Forge does after reading the config file; null goes back to the default.
        public void set(T value) { this.value = value; }

        public String getPath() { return path; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, String comment, Integer defaultValue, Predicate<Integer> valid) { super(path, comment, defaultValue, valid); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, String comment, Double defaultValue, Predicate<Double> valid) { super(path, comment, defaultValue, valid); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String comment, Boolean defaultValue, Predicate<Boolean> valid) { super(path, comment, defaultValue, valid); }
    }
}
