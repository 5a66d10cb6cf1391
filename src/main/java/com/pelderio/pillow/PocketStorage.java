/*
 * Keeps each player's pocket inventory, keyed by UUID, in one saved-data record named
 * astral_pockets in the overworld's data storage. get reads the record through load, or creates an
 * empty one on first use. pocket creates missing entries on demand. Every pocket gets the
 * storage's dirty-marking method as its callback, so a change to any pocket causes the whole
 * record to be written again through m_7176_.
 */
package com.pelderio.pillow;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class PocketStorage extends SavedData {
    private static final String ID = "astral_pockets";

    private final Map<UUID, PocketInventory> pockets = new HashMap<>();

    public static PocketStorage get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                PocketStorage::load, PocketStorage::new, ID);
    }

    public PocketInventory pocket(UUID id) {
        // The same UUID returns the same instance for as long as this record lives; a new pocket
        // is built with the dirty callback already attached.
        return pockets.computeIfAbsent(id, key -> new PocketInventory(this::m_77762_));
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, PocketInventory> entry : pockets.entrySet()) {
            CompoundTag pocketTag = entry.getValue().save();
            // The owner's UUID is stored inside each pocket's own tag, so a list entry needs no
            // separate key.
            pocketTag.m_128362_("Id", entry.getKey());
            list.add(pocketTag);
        }
        tag.m_128365_("Pockets", list);
        return tag;
    }

    public static PocketStorage load(CompoundTag tag) {
        PocketStorage storage = new PocketStorage();
        // With no Pockets key the list is empty and the storage loads with no pockets.
        ListTag list = tag.m_128437_("Pockets", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag pocketTag = list.m_128728_(i);
            PocketInventory inventory = new PocketInventory(storage::m_77762_);
            inventory.load(pocketTag);
            // If two entries have the same Id, the later one replaces the earlier.
            storage.pockets.put(pocketTag.m_128342_("Id"), inventory);
        }
        return storage;
    }
}
