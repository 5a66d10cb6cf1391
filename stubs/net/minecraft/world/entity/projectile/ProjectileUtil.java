// Stand-in for Minecraft 1.20.1's ProjectileUtil: the entity a segment hits first.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    // Among the entities in the area, the one whose box (grown by 0.3) the segment enters nearest its start.
    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter) {
        EntityHitResult best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entity e : level.getEntities(shooter, area, filter)) {
            Vec3 hit = e.m_20191_().m_82400_(0.3).clip(from, to).orElse(null);
            if (hit != null && from.distanceToSqr(hit) < bestDistance) {
                bestDistance = from.distanceToSqr(hit);
                best = new EntityHitResult(e, hit);
            }
        }
        return best;
    }
}
