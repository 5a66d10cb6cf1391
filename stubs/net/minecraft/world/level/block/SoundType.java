// Stand-in for Minecraft 1.20.1's SoundType: a block's sound set (kept as volume and pitch only).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F);
    public static final SoundType f_154654_ = new SoundType(1.0F, 1.0F);
    public final float volume;
    public final float pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }
}
