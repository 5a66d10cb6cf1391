// Stand-in for Minecraft 1.20.1's StateDefinition: every combination of an owner's property values, one state each.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final List<S> states = new ArrayList<>();
    private final Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();

    private StateDefinition(O owner, List<Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : p.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(p, value);
                    next.add(m);
                }
            }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> values : combos) {
            S state = factory.apply(owner, Map.copyOf(values));
            states.add(state);
            byValues.put(Map.copyOf(values), state);
        }
    }

    public S m_61090_() { return states.get(0); }

    /**
     * Returns the list itself, which callers can change, where Minecraft returns an immutable
     * list.
     */
    public List<S> getPossibleStates() { return states; }

    public S withValues(Map<Property<?>, Comparable<?>> values) { return byValues.get(values); }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        /**
         * Properties are appended without any check here, while Minecraft's builder throws
         * IllegalArgumentException when a property with the same name was already added.
         */
        public Builder<O, S> m_61104_(Property<?>... add) {
            properties.addAll(List.of(add));
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
