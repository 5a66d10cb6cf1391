// Stand-in for Minecraft 1.20.1's KeyMapping: a named key in a category that counts its presses until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    public final String name;
    public final int key;
    public final String category;
    private int clicks;

    /**
     * Ignores type, which Minecraft uses to bind the key.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public void click() { clicks++; }
}
