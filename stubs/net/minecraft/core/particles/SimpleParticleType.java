// Stand-in for Minecraft 1.20.1's SimpleParticleType: a particle with no settings, its own options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(String name) { super(name); }

    public SimpleParticleType getType() { return this; }
}
