/*
 * Defines each wish kind as a row of fixed data: dust colour, rare flag, fall speed per update,
 * base effect duration in ticks and spawn weight. WishEntity reads the colour, speed, rare flag
 * and duration, and WishSpawner reads the weights. effect and essence map each constant to its
 * registered effect and item through exhaustive switches, and fromEssence and byId search in the
 * reverse direction. Entities sync and save the ordinal, so reordering the constants changes the
 * kind of wishes already saved.
 */
package com.pelderio.wish;

import com.pelderio.registry.ModEffects;
import com.pelderio.registry.ModItems;

import java.util.Locale;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;

import org.joml.Vector3f;

/**
 * The wish colours. Each colour has its own effect and its own essence item.
 *
 * <p>The three "rare" colours (Gold, Dark, Rainbow) fall faster, are announced
 * to the server when caught, and are never given as Rainbow extras.
 */
public enum WishKind {
    /**
     * The weights sum to 207. Outside showers RAINBOW and one of GOLD or DARK drop out, leaving
     * 198, so by day GREEN is picked 24 times in 198, about 12%.
     */
    GREEN (0.35f, 1.00f, 0.45f, false, 0.17, 12000, 24),
    RED   (1.00f, 0.25f, 0.25f, false, 0.17, 12000, 24),
    YELLOW(1.00f, 0.90f, 0.30f, false, 0.20, 12000, 24),
    VIOLET(0.70f, 0.40f, 1.00f, false, 0.17, 12000, 18),
    GOLD  (1.00f, 0.78f, 0.15f, true,  0.40, 18000,  6),
    DARK  (0.35f, 0.10f, 0.50f, true,  0.40, 18000,  6),
    BLUE  (0.30f, 0.65f, 1.00f, false, 0.17, 12000, 14),
    WHITE (0.92f, 0.97f, 1.00f, false, 0.17, 12000, 14),
    PINK  (1.00f, 0.55f, 0.78f, false, 0.17, 12000, 14),
    ORANGE(1.00f, 0.55f, 0.15f, false, 0.20, 12000, 14),
    /** Grants its own effect plus up to three random non-rare ones. */
    RAINBOW(1.00f, 1.00f, 1.00f, true, 0.45, 12000, 3),
    CYAN  (0.25f, 0.90f, 0.90f, false, 0.17, 12000, 10),
    SILVER(0.78f, 0.80f, 0.85f, false, 0.17, 12000, 12),
    LIME  (0.60f, 1.00f, 0.25f, false, 0.20, 12000, 12),
    MAGENTA(0.90f, 0.25f, 0.85f, false, 0.17, 12000, 12);

    /**
     * Components lie in 0..1 and go straight into dust particles; color() ignores RAINBOW's
     * values.
     */
    public final float r, g, b;
    public final boolean rare;
    public final double fallSpeed;
    public final int durationTicks;
    /** Relative spawn weight; higher is picked more often. */
    public final int weight;

    WishKind(float r, float g, float b, boolean rare, double fallSpeed, int durationTicks, int weight) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.rare = rare;
        this.fallSpeed = fallSpeed;
        this.durationTicks = durationTicks;
        this.weight = weight;
    }

    /** RGB for the given tick. The Rainbow wish cycles the whole hue circle. */
    public Vector3f color(int tick) {
        if (this == RAINBOW) {
            // The hue repeats every 40 ticks at saturation 0.65 and full value; for example, tick
            // 50 gives hue 10/40 = 0.25.
            int hue = Mth.m_14169_((tick % 40) / 40.0f, 0.65f, 1.0f);
            // Unpacks the 0xRRGGBB int into 0..1 floats.
            return new Vector3f(((hue >> 16) & 0xFF) / 255.0f, ((hue >> 8) & 0xFF) / 255.0f, (hue & 0xFF) / 255.0f);
        }
        return new Vector3f(r, g, b);
    }

    public String id() {
        // Locale.ROOT keeps the lowercase result the same under any default locale; the string
        // feeds translation keys and byId.
        return name().toLowerCase(Locale.ROOT);
    }

    public MobEffect effect() {
        // The switch has no default branch, so a new constant won't compile until it is given a
        // case here and in essence().
        return switch (this) {
            case GREEN -> ModEffects.GREEN.get();
            case RED -> ModEffects.RED.get();
            case YELLOW -> ModEffects.YELLOW.get();
            case VIOLET -> ModEffects.VIOLET.get();
            case GOLD -> ModEffects.GOLD.get();
            case DARK -> ModEffects.DARK.get();
            case BLUE -> ModEffects.BLUE.get();
            case WHITE -> ModEffects.WHITE.get();
            case PINK -> ModEffects.PINK.get();
            case ORANGE -> ModEffects.ORANGE.get();
            case RAINBOW -> ModEffects.RAINBOW.get();
            case CYAN -> ModEffects.CYAN.get();
            case SILVER -> ModEffects.SILVER.get();
            case LIME -> ModEffects.LIME.get();
            case MAGENTA -> ModEffects.MAGENTA.get();
        };
    }

    public Item essence() {
        return switch (this) {
            case GREEN -> ModItems.ESSENCE_GREEN.get();
            case RED -> ModItems.ESSENCE_RED.get();
            case YELLOW -> ModItems.ESSENCE_YELLOW.get();
            case VIOLET -> ModItems.ESSENCE_VIOLET.get();
            case GOLD -> ModItems.ESSENCE_GOLD.get();
            case DARK -> ModItems.ESSENCE_DARK.get();
            case BLUE -> ModItems.ESSENCE_BLUE.get();
            case WHITE -> ModItems.ESSENCE_WHITE.get();
            case PINK -> ModItems.ESSENCE_PINK.get();
            case ORANGE -> ModItems.ESSENCE_ORANGE.get();
            case RAINBOW -> ModItems.ESSENCE_RAINBOW.get();
            case CYAN -> ModItems.ESSENCE_CYAN.get();
            case SILVER -> ModItems.ESSENCE_SILVER.get();
            case LIME -> ModItems.ESSENCE_LIME.get();
            case MAGENTA -> ModItems.ESSENCE_MAGENTA.get();
        };
    }

    /**
     * A linear scan that returns null for any item that is not an essence, so callers must check
     * for null.
     */
    public static WishKind fromEssence(Item item) {
        for (WishKind kind : values()) {
            if (kind.essence() == item) {
                return kind;
            }
        }
        return null;
    }

    public static WishKind byOrdinal(int ordinal) {
        WishKind[] all = values();
        // floorMod makes any int valid, so -1 gives MAGENTA and 15 wraps to GREEN.
        return all[Math.floorMod(ordinal, all.length)];
    }

    /**
     * The inverse of id(). The match is exact, so "Gold" or an unknown string returns null.
     */
    public static WishKind byId(String id) {
        for (WishKind kind : values()) {
            if (kind.id().equals(id)) {
                return kind;
            }
        }
        return null;
    }
}
