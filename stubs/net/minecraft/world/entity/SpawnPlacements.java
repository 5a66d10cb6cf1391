// Stand-in for Minecraft 1.20.1's SpawnPlacements: where and when each entity type may spawn naturally.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;

public final class SpawnPlacements {
    private record Data(Type placement, Heightmap.Types heightmap, SpawnPredicate<?> predicate) {}

    private static final Map<EntityType<?>, Data> DATA = new HashMap<>();

    private SpawnPlacements() {}

    public enum Type { ON_GROUND, IN_WATER, NO_RESTRICTIONS, IN_LAVA }

    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random);
    }

    // Combines a new rule with the one already there, as the operation says.
    @SuppressWarnings("unchecked")
    public static <T extends Entity> void register(EntityType<T> type, Type placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate,
            SpawnPlacementRegisterEvent.Operation operation) {
        // Vanilla register throws on a second registration for a type; this stub merges instead:
        // REPLACE swaps, OR passes if either rule does, otherwise both must pass, and placement
        // and heightmap always take the new values.
        Data old = DATA.get(type);
        SpawnPredicate<T> combined = predicate;
        if (old != null && operation != SpawnPlacementRegisterEvent.Operation.REPLACE) {
            SpawnPredicate<T> before = (SpawnPredicate<T>) old.predicate;
            combined = operation == SpawnPlacementRegisterEvent.Operation.OR
                    ? (t, l, r, p, rand) -> before.test(t, l, r, p, rand) || predicate.test(t, l, r, p, rand)
                    : (t, l, r, p, rand) -> before.test(t, l, r, p, rand) && predicate.test(t, l, r, p, rand);
        }
        DATA.put(type, new Data(placement, heightmap, combined));
    }

    public static Type getPlacementType(EntityType<?> type) { return DATA.containsKey(type) ? DATA.get(type).placement : Type.NO_RESTRICTIONS; }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        Data data = DATA.get(type);
        return data == null || ((SpawnPredicate<T>) data.predicate).test(type, level, reason, pos, random);
    }
}
