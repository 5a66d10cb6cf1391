// Stand-in for Minecraft 1.20.1's DustParticleOptions: coloured dust with a scale.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>("dust");

    public ParticleType<?> getType() { return DUST; }
}
