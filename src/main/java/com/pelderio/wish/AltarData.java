/*
 * Keeps a server-wide map of wish altars, each recording its owner's UUID and name, a colour
 * ordinal, a dimension and a block position, and saves it as an "Altars" list of compound tags.
 * AstralEvents calls get and then tick once a second for each server player. tick first removes
 * long-running wish effects that the player has no owned altar for. It then walks that player's
 * own altars, drops those whose dimension is gone or whose block is no longer a WishAltarBlock,
 * and recasts each remaining altar's effect when it is missing or running low.
 */
package com.pelderio.wish;

import com.pelderio.block.WishAltarBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/** All wish altars in the world and who built them. */
public class AltarData extends SavedData {
    /**
     * Name passed to m_164861_ in get, together with load and the constructor.
     */
    private static final String NAME = "astral_altars";

    /** Altar maintenance duration in ticks. */
    public static final int ALTAR_DURATION = 1_000_000;
    /** Recast the altar's effect below this many ticks remaining. */
    private static final int REFRESH_BELOW = 600_000;
    /** Effects lasting longer than this came from an altar; they are stripped when no owned altar backs them. */
    private static final int ALTAR_EFFECT_ABOVE = 450_000;

    /**
     * kind holds a WishKind ordinal, which tick turns back into a kind with WishKind.byOrdinal;
     * ownerName is only stored and saved here.
     */
    public record Entry(UUID owner, String ownerName, int kind, ResourceKey<Level> dim,
                        BlockPos pos) {
    }

    /**
     * Keyed by key(dim, pos), so each block in each dimension holds at most one altar, and put on
     * an occupied key replaces the earlier entry.
     */
    private final Map<String, Entry> entries = new HashMap<>();

    public static AltarData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(AltarData::load,
                AltarData::new, NAME);
    }

    private static String key(ResourceKey<Level> dim, BlockPos pos) {
        // Builds the key from the dimension's location text, a '|' and the position's m_121878_
        // value, so two positions with equal coordinates map to the same key whatever BlockPos
        // instance is passed.
        return dim.m_135782_() + "|" + pos.m_121878_();
    }

    public void put(UUID owner, String ownerName, int kind, ResourceKey<Level> dim, BlockPos pos) {
        // The key and the stored Entry are both built from this one m_7949_ result, so they always
        // agree.
        BlockPos fixed = pos.m_7949_();
        entries.put(key(dim, fixed), new Entry(owner, ownerName, kind, dim, fixed));
        m_77762_();
    }

    public Entry at(ResourceKey<Level> dim, BlockPos pos) {
        return entries.get(key(dim, pos));
    }

    public Entry remove(ResourceKey<Level> dim, BlockPos pos) {
        Entry removed = entries.remove(key(dim, pos));
        // m_77762_ is called only when an entry actually existed; a miss returns null and changes
        // nothing.
        if (removed != null) m_77762_();
        return removed;
    }

    /** Whether this player owns an altar of the given colour. */
    public boolean owns(UUID owner, int kind) {
        // Linear scan over every altar; tick calls it once per WishKind that the player holds, so
        // the cost grows with the number of altars.
        for (Entry e : entries.values()) {
            if (e.owner().equals(owner) && e.kind() == kind) return true;
        }
        return false;
    }

    /** Server tick for one player: maintain their altars, or strip what an expired one left. */
    public void tick(ServerPlayer player) {
        for (WishKind kind : WishKind.values()) {
            MobEffectInstance inst = player.m_21124_(kind.effect());
            // An effect with more than 450,000 ticks left and no matching owned altar counts as
            // altar-made and is removed. For example, 700,000 ticks left after the altar was
            // broken is stripped, while a 6,000-tick effect from elsewhere stays. This step runs
            // before the altar loop below, so an altar that loop removes loses its effect on the
            // next call.
            if (inst != null && inst.m_19557_() > ALTAR_EFFECT_ABOVE
                    && !owns(player.m_20148_(), kind.ordinal())) {
                player.m_21195_(kind.effect());
            }
        }

        // Iterates over a copy, because remove changes entries inside the loop.
        for (Entry e : new ArrayList<>(entries.values())) {
            if (!e.owner().equals(player.m_20148_())) continue;
            ServerLevel level = player.f_8924_.m_129880_(e.dim());
            // An altar in a dimension the server can no longer resolve is dropped.
            if (level == null) {
                remove(e.dim(), e.pos());
                continue;
            }
            // The block check only runs when m_46805_ holds for the position; otherwise the altar
            // is kept and its effect is still maintained.
            if (level.m_46805_(e.pos())
                    && !(level.m_8055_(e.pos()).m_60734_() instanceof WishAltarBlock)) {
                remove(e.dim(), e.pos());
                continue;
            }
            MobEffect fx = WishKind.byOrdinal(e.kind()).effect();
            MobEffectInstance current = player.m_21124_(fx);
            // A cast lasts 1,000,000 ticks and is renewed only once it falls under 600,000. Upkeep
            // runs every 20 ticks, so a fresh effect goes about 400,000 ticks before the next
            // recast rather than being reapplied on every call.
            if (current == null || current.m_19557_() < REFRESH_BELOW) {
                player.m_7292_(new MobEffectInstance(fx, ALTAR_DURATION,
                        0, false, true, true));
            }
        }
    }

    public static AltarData load(CompoundTag tag) {
        AltarData data = new AltarData();
        // Each entry's key is rebuilt with key(), so loaded altars match later at and remove
        // calls; if two list items share a key, the later one wins.
        ListTag list = tag.m_128437_("Altars", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_,
                    new ResourceLocation(t.m_128461_("Dim")));
            BlockPos pos = BlockPos.m_122022_(t.m_128454_("Pos"));
            data.entries.put(key(dim, pos), new Entry(t.m_128342_("Owner"),
                    t.m_128461_("Name"), t.m_128451_("Kind"), dim, pos));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Entry e : entries.values()) {
            CompoundTag t = new CompoundTag();
            t.m_128362_("Owner", e.owner());
            t.m_128359_("Name", e.ownerName());
            t.m_128405_("Kind", e.kind());
            t.m_128359_("Dim", e.dim().m_135782_().toString());
            t.m_128356_("Pos", e.pos().m_121878_());
            list.add(t);
        }
        tag.m_128365_("Altars", list);
        return tag;
    }
}
