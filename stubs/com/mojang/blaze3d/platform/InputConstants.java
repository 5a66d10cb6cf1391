// Stand-in for Minecraft 1.20.1's InputConstants: the kind of input a key mapping's code names.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /**
     * Only KEYSYM; Minecraft also has SCANCODE and MOUSE.
     */
    public enum Type { KEYSYM }
}
