// Stand-in for Minecraft 1.20.1's Mth: the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    public static float m_14189_(float delta, float start, float end) { return start + delta * (end - start); }

    public static int m_216271_(RandomSource random, int min, int max) {
        // When min exceeds max this stub returns min, while Minecraft passes the non-positive
        // bound to the random source, which throws.
        return min >= max ? min : min + random.m_188503_(max - min + 1);
    }

    public static int floor(double value) { return (int) Math.floor(value); }

    // Hue, saturation and value, each 0 to 1, to a packed 0xRRGGBB colour.
    public static int m_14169_(float hue, float saturation, float value) {
        float h = (hue - (float) Math.floor(hue)) * 6.0f;
        int sector = (int) h % 6;
        float f = h - (int) h;
        float p = value * (1 - saturation), q = value * (1 - f * saturation), t = value * (1 - (1 - f) * saturation);
        float[] rgb = switch (sector) {
            case 0 -> new float[]{value, t, p};
            case 1 -> new float[]{q, value, p};
            case 2 -> new float[]{p, value, t};
            case 3 -> new float[]{p, q, value};
            case 4 -> new float[]{t, p, value};
            default -> new float[]{value, p, q};
        };
        return (int) (rgb[0] * 255) << 16 | (int) (rgb[1] * 255) << 8 | (int) (rgb[2] * 255);
    }
}
