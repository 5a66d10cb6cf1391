// Stand-in for Minecraft 1.20.1's ParticleTypes: the vanilla particles the mod emits, each kept under its field name.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * None of these types is placed in a registry here, while the game registers each one in its
     * particle type registry when the class loads.
     */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("f_123744_");
    public static final SimpleParticleType f_123745_ = new SimpleParticleType("f_123745_");
    public static final SimpleParticleType f_123746_ = new SimpleParticleType("f_123746_");
    public static final SimpleParticleType f_123747_ = new SimpleParticleType("f_123747_");
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("f_123748_");
    public static final SimpleParticleType f_123750_ = new SimpleParticleType("f_123750_");
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("f_123759_");
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("f_123760_");
    public static final SimpleParticleType f_123765_ = new SimpleParticleType("f_123765_");
    public static final SimpleParticleType f_123766_ = new SimpleParticleType("f_123766_");
    public static final SimpleParticleType f_123769_ = new SimpleParticleType("f_123769_");
    public static final SimpleParticleType f_123772_ = new SimpleParticleType("f_123772_");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("f_123796_");
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("f_123797_");
    public static final SimpleParticleType f_123801_ = new SimpleParticleType("f_123801_");
    public static final SimpleParticleType f_123803_ = new SimpleParticleType("f_123803_");
    public static final SimpleParticleType f_123809_ = new SimpleParticleType("f_123809_");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("f_123810_");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("f_123813_");
    public static final SimpleParticleType f_123815_ = new SimpleParticleType("f_123815_");
    public static final SimpleParticleType f_175821_ = new SimpleParticleType("f_175821_");
    public static final SimpleParticleType f_175827_ = new SimpleParticleType("f_175827_");
    public static final SimpleParticleType f_175830_ = new SimpleParticleType("f_175830_");

    private ParticleTypes() {}
}
