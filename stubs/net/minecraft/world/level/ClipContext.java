// Stand-in for Minecraft 1.20.1's ClipContext: a segment to trace and which shapes stop it.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClipContext(Vec3 getFrom, Vec3 getTo, Block block, Fluid fluid, @Nullable Entity entity) {
    public enum Block { COLLIDER, OUTLINE }

    public enum Fluid { NONE, ANY }
}
