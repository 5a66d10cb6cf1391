/*
 * Three key mappings sharing CATEGORY, each with a translation key and a default key code.
 * ClientModEvents registers them, and PillowClientEvents polls them each tick to send actions.
 */
package com.pelderio.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

/** Key bindings for the pillow actions. */
public final class PillowKeys {

    public static final String CATEGORY = "key.categories.astral";

    public static final KeyMapping SLEEP = new KeyMapping("key.astral.pillow_sleep",
            InputConstants.Type.KEYSYM, 78, CATEGORY);
    public static final KeyMapping POCKET = new KeyMapping("key.astral.pillow_pocket",
            InputConstants.Type.KEYSYM, 66, CATEGORY);
    public static final KeyMapping RIDE = new KeyMapping("key.astral.pillow_ride",
            InputConstants.Type.KEYSYM, 86, CATEGORY);

    private PillowKeys() {
    }
}
