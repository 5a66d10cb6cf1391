// Stand-in for Minecraft 1.20.1's ParticleOptions: a particle's type and settings.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
