// Stand-in for Minecraft 1.20.1's CompoundTag: named tags; a missing or wrongly typed key reads as 0, "" or empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keeps keys in insertion order, while the game's compound tag uses a hash map, so key order
     * in iteration and output can differ.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte getId() { return 10; }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }

    public Tag get(String key) { return tags.get(key); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public void remove(String key) { tags.remove(key); }

    public void putByte(String key, byte v) { tags.put(key, new NumericTag((byte) 1, v)); }

    public void m_128405_(String key, int v) { tags.put(key, new NumericTag((byte) 3, v)); }

    public void m_128356_(String key, long v) { tags.put(key, new NumericTag((byte) 4, v)); }

    public void putFloat(String key, float v) { tags.put(key, new NumericTag((byte) 5, v)); }

    public void m_128379_(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }

    public void m_128359_(String key, String v) { tags.put(key, new StringTag(v)); }

    public void m_128362_(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo}));
    }

    /**
     * A negative float read as an int or long is truncated toward zero here, while the game's
     * float tag floors it: -1.5 gives -1 here and -2 in the game.
     */
    private Number number(String key) { return tags.get(key) instanceof NumericTag n ? n.value() : 0; }

    public byte getByte(String key) { return number(key).byteValue(); }

    public int m_128451_(String key) { return number(key).intValue(); }

    public long m_128454_(String key) { return number(key).longValue(); }

    public float getFloat(String key) { return number(key).floatValue(); }

    public double getDouble(String key) { return number(key).doubleValue(); }

    public boolean m_128471_(String key) { return getByte(key) != 0; }

    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }

    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag a && a.value().length == 4; }

    public UUID m_128342_(String key) {
        if (!m_128403_(key)) throw new IllegalArgumentException("Expected UUID-Tag to be of length 4");
        int[] v = ((IntArrayTag) tags.get(key)).value();
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override public int hashCode() { return tags.hashCode(); }

    /**
     * Prints Java map text such as {a=1}, not the game's tag text form.
     */
    @Override public String toString() { return tags.toString(); }
}
