/*
 * Registers the mod's status effects under the astral namespace. There are fifteen wish effects,
 * each built from the WishKind of the same name and a colour, plus two pillow effects built from
 * FlagEffect. Because every effect is made inside a supplier, the instances only exist once Forge
 * runs registration. Code elsewhere should keep the RegistryObject and call get when it needs the
 * effect.
 */
package com.pelderio.registry;

import com.pelderio.pillow.FlagEffect;
import com.pelderio.wish.WishEffect;
import com.pelderio.wish.WishKind;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "astral");

    /**
     * Each wish effect's registry name is wish_ plus the lowercase colour, and its int is an
     * 0xRRGGBB colour, here 0x59FF73. Its colour words match the fifteen wish_essence items in
     * ModItems, so adding a kind usually means touching both files.
     */
    public static final RegistryObject<MobEffect> GREEN =
            EFFECTS.register("wish_green", () -> new WishEffect(WishKind.GREEN, 0x59FF73));
    public static final RegistryObject<MobEffect> RED =
            EFFECTS.register("wish_red", () -> new WishEffect(WishKind.RED, 0xFF4040));
    public static final RegistryObject<MobEffect> YELLOW =
            EFFECTS.register("wish_yellow", () -> new WishEffect(WishKind.YELLOW, 0xFFE64D));
    public static final RegistryObject<MobEffect> VIOLET =
            EFFECTS.register("wish_violet", () -> new WishEffect(WishKind.VIOLET, 0xB366FF));
    public static final RegistryObject<MobEffect> GOLD =
            EFFECTS.register("wish_gold", () -> new WishEffect(WishKind.GOLD, 0xFFC726));
    public static final RegistryObject<MobEffect> DARK =
            EFFECTS.register("wish_dark", () -> new WishEffect(WishKind.DARK, 0x59198A));
    public static final RegistryObject<MobEffect> BLUE =
            EFFECTS.register("wish_blue", () -> new WishEffect(WishKind.BLUE, 0x4DA6FF));
    public static final RegistryObject<MobEffect> WHITE =
            EFFECTS.register("wish_white", () -> new WishEffect(WishKind.WHITE, 0xEBF7FF));
    public static final RegistryObject<MobEffect> PINK =
            EFFECTS.register("wish_pink", () -> new WishEffect(WishKind.PINK, 0xFF8CC7));
    public static final RegistryObject<MobEffect> ORANGE =
            EFFECTS.register("wish_orange", () -> new WishEffect(WishKind.ORANGE, 0xFF8C26));
    public static final RegistryObject<MobEffect> RAINBOW =
            EFFECTS.register("wish_rainbow", () -> new WishEffect(WishKind.RAINBOW, 0xFFB3F0));
    public static final RegistryObject<MobEffect> CYAN =
            EFFECTS.register("wish_cyan", () -> new WishEffect(WishKind.CYAN, 0x40E6E6));
    public static final RegistryObject<MobEffect> SILVER =
            EFFECTS.register("wish_silver", () -> new WishEffect(WishKind.SILVER, 0xC7CCD9));
    public static final RegistryObject<MobEffect> LIME =
            EFFECTS.register("wish_lime", () -> new WishEffect(WishKind.LIME, 0x99FF40));
    public static final RegistryObject<MobEffect> MAGENTA =
            EFFECTS.register("wish_magenta", () -> new WishEffect(WishKind.MAGENTA, 0xE640D9));

    /**
     * The two FlagEffect entries take only a colour, 0xFFFFFF here and 0xFFC8E6 below, with no
     * WishKind.
     */
    public static final RegistryObject<MobEffect> PILLOW_RIDE =
            EFFECTS.register("pillow_ride", () -> new FlagEffect(0xFFFFFF));
    public static final RegistryObject<MobEffect> PILLOW_REST =
            EFFECTS.register("pillow_rest", () -> new FlagEffect(0xFFC8E6));

    private ModEffects() {
    }
}
