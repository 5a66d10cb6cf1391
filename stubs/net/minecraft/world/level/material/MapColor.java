// Stand-in for Minecraft 1.20.1's MapColor: a block's colour on maps.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor f_283889_ = new MapColor(24, 0x7F3FB2);
    public final int id;
    public final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
