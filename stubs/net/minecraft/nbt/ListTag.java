// Stand-in for Minecraft 1.20.1's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public byte getId() { return 9; }

    public byte getElementType() { return list.isEmpty() ? 0 : list.get(0).getId(); }

    @Override public Tag get(int i) { return list.get(i); }

    @Override public int size() { return list.size(); }

    @Override public Tag set(int i, Tag tag) { return list.set(i, tag); }

    /**
     * Accepts a tag of any type, while the game's list throws when the tag's type differs from the
     * list's element type.
     */
    @Override public void add(int i, Tag tag) { list.add(i, tag); }

    @Override public Tag remove(int i) { return list.remove(i); }

    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public double getDouble(int i) { return i < size() && get(i) instanceof NumericTag n ? n.getAsDouble() : 0; }

    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.copy());
        return copy;
    }
}
