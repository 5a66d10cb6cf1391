package com.pelderio.pillow;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** Durum işaretlemek için kullanılan etki; kendi başına bir etkisi yok. */
public class FlagEffect extends MobEffect {
    /**
     * Has no behaviour of its own; only its presence on a player is tested, as a status marker.
     */
    public FlagEffect(int color) { super(MobEffectCategory.BENEFICIAL, color); }
}
