// Stand-in for Minecraft 1.20.1's MobEffects: the vanilla effects the mod gives or removes; they carry no behaviour of their own here.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class MobEffects {
    public static final MobEffect f_19596_ = register("speed", MobEffectCategory.BENEFICIAL, 0x33EBFF);
    public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL, 0x8BAFE0);
    public static final MobEffect f_19598_ = register("haste", MobEffectCategory.BENEFICIAL, 0xD9C043);
    public static final MobEffect f_19600_ = register("strength", MobEffectCategory.BENEFICIAL, 0xFFC700);
    public static final MobEffect f_19603_ = register("jump_boost", MobEffectCategory.BENEFICIAL, 0xFDFF84);
    public static final MobEffect f_19604_ = register("nausea", MobEffectCategory.HARMFUL, 0x551D4A);
    public static final MobEffect f_19605_ = register("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    public static final MobEffect f_19606_ = register("resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);
    public static final MobEffect f_19607_ = register("fire_resistance", MobEffectCategory.BENEFICIAL, 0xFF9900);
    public static final MobEffect f_19608_ = register("water_breathing", MobEffectCategory.BENEFICIAL, 0x98DAC0);
    public static final MobEffect f_19610_ = register("blindness", MobEffectCategory.HARMFUL, 0x1F1F23);
    public static final MobEffect f_19611_ = register("night_vision", MobEffectCategory.BENEFICIAL, 0xC2FF66);
    public static final MobEffect f_19612_ = register("hunger", MobEffectCategory.HARMFUL, 0x587653);
    public static final MobEffect f_19613_ = register("weakness", MobEffectCategory.HARMFUL, 0x484D48);
    public static final MobEffect f_19614_ = register("poison", MobEffectCategory.HARMFUL, 0x87A363);
    public static final MobEffect f_19615_ = register("wither", MobEffectCategory.HARMFUL, 0x736156);
    public static final MobEffect f_19617_ = register("absorption", MobEffectCategory.BENEFICIAL, 0x2552A5);
    public static final MobEffect f_19619_ = register("glowing", MobEffectCategory.NEUTRAL, 0x94A061);
    public static final MobEffect f_19620_ = register("levitation", MobEffectCategory.HARMFUL, 0xCEFFFF);
    public static final MobEffect f_19591_ = register("slow_falling", MobEffectCategory.BENEFICIAL, 0xF3CFB9);
    public static final MobEffect f_19592_ = register("conduit_power", MobEffectCategory.BENEFICIAL, 0x1DC2D1);
    public static final MobEffect f_19593_ = register("dolphins_grace", MobEffectCategory.BENEFICIAL, 0x88A3BE);
    public static final MobEffect f_216964_ = register("darkness", MobEffectCategory.HARMFUL, 0x292721);

    private MobEffects() {}

    private static MobEffect register(String name, MobEffectCategory category, int color) {
        MobEffect effect = new MobEffect(category, color);
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(name), effect);
        return effect;
    }
}
