// Stand-in for Minecraft 1.20.1's ParticleType: a particle's name.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    private final String name;

    public ParticleType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
