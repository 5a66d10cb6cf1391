// Stand-in for Minecraft 1.20.1's SoundEvents: the vanilla sounds the mod plays, each kept under its field name.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11668_ = of("f_11668_");
    public static final SoundEvent f_11736_ = of("f_11736_");
    public static final SoundEvent f_11739_ = of("f_11739_");
    public static final SoundEvent f_11781_ = of("f_11781_");
    public static final SoundEvent f_11852_ = of("f_11852_");
    public static final SoundEvent f_11862_ = of("f_11862_");
    public static final SoundEvent f_11874_ = of("f_11874_");
    public static final SoundEvent f_11893_ = of("f_11893_");
    public static final SoundEvent f_11913_ = of("f_11913_");
    public static final SoundEvent f_11932_ = of("f_11932_");
    public static final SoundEvent f_11934_ = of("f_11934_");
    public static final SoundEvent f_11983_ = of("f_11983_");
    public static final SoundEvent f_12057_ = of("f_12057_");
    public static final SoundEvent f_12090_ = of("f_12090_");
    public static final SoundEvent f_12227_ = of("f_12227_");
    public static final SoundEvent f_12229_ = of("f_12229_");
    public static final SoundEvent f_12230_ = of("f_12230_");
    public static final SoundEvent f_12231_ = of("f_12231_");
    public static final SoundEvent f_12317_ = of("f_12317_");
    public static final SoundEvent f_12363_ = of("f_12363_");
    public static final SoundEvent f_12404_ = of("f_12404_");
    public static final SoundEvent f_12641_ = of("f_12641_");
    public static final SoundEvent f_12642_ = of("f_12642_");
    public static final SoundEvent f_144205_ = of("f_144205_");
    public static final SoundEvent f_144242_ = of("f_144242_");
    public static final SoundEvent f_144243_ = of("f_144243_");
    public static final SoundEvent f_144245_ = of("f_144245_");
    public static final SoundEvent f_276532_ = of("f_276532_");

    private SoundEvents() {}

    /**
     * Each sound's id here is its field name under the minecraft namespace, not the sound path
     * Minecraft gives it, so ids read back from these events differ from the game's.
     */
    private static SoundEvent of(String name) { return SoundEvent.m_262824_(new ResourceLocation("minecraft", name)); }
}
