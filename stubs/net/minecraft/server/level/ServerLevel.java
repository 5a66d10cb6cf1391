// Stand-in for Minecraft 1.20.1's ServerLevel: the server's side of a level, its tick, scheduled block ticks, saved data and save.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private record ScheduledTick(BlockPos pos, Block block, long due) {}

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<ScheduledTick> scheduled = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, CompoundTag saved) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(saved.getCompound("Data"));
        load(saved);
    }

    @Override public MinecraftServer m_7654_() { return server; }

    @Override public ServerLevel getLevel() { return this; }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p) players.add(p);
        return players;
    }

    @Override public long m_46467_() { return server.gameTime; }

    @Override public long m_46468_() { return server.dayTime; }

    public void m_8615_(long dayTime) { server.dayTime = dayTime; }

    @Override public boolean m_46470_() { return server.thundering; }

    @Override public boolean isRaining() { return server.raining; }

    /**
     * Ignores clearTime and rainTime, while the game stores both as the weather countdowns.
     */
    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        server.raining = raining;
        server.thundering = thundering;
    }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    // Loaded means within the server's view distance, in chunks, of a player in this level.
    @Override
    public boolean m_46805_(BlockPos pos) {
        if (!super.m_46805_(pos)) return false;
        for (ServerPlayer p : m_6907_()) {
            BlockPos at = p.m_20183_();
            if (Math.abs((at.m_123341_() >> 4) - (pos.m_123341_() >> 4)) <= server.viewDistance
                    && Math.abs((at.m_123343_() >> 4) - (pos.m_123343_() >> 4)) <= server.viewDistance) return true;
        }
        return false;
    }

    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) { scheduled.add(new ScheduledTick(pos.m_7949_(), block, m_46467_() + delay)); }

    public int m_8767_(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(options, x, y, z, count));
        // Counts every player in this level and ignores the spread and speed, while the game
        // counts only players within 32 blocks of the point.
        return m_6907_().size();
    }

    // One tick: the START event, every entity, the block ticks due, the time (kept by the overworld), the END event.
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this));
        for (Entity e : List.copyOf(entities)) {
            if (e.isRemoved() || e.m_9236_() != this) continue;
            e.f_19797_++;
            e.m_8119_();
        }
        // Due block ticks run after the entities here, while the game runs them before ticking
        // entities.
        for (ScheduledTick t : List.copyOf(scheduled)) {
            if (t.due > m_46467_()) continue;
            scheduled.remove(t);
            BlockState state = m_8055_(t.pos);
            if (state.m_60713_(t.block)) t.block.m_213897_(state, this, t.pos, f_46441_);
        }
        if (dimension == Level.f_46428_) {
            server.gameTime++;
            server.dayTime++;
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this));
    }

    // ---- save and load: blocks, entities (not players), scheduled ticks and saved data

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        ListTag blockList = new ListTag();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            CompoundTag b = new CompoundTag();
            b.m_128356_("Pos", e.getKey().m_121878_());
            b.m_128359_("Block", ForgeRegistries.BLOCKS.getKey(e.getValue().m_60734_()).toString());
            CompoundTag props = new CompoundTag();
            e.getValue().getValues().forEach((p, v) -> props.m_128405_(p.getName(), (Integer) v));
            b.m_128365_("Properties", props);
            blockList.add(b);
        }
        tag.m_128365_("Blocks", blockList);
        ListTag entityList = new ListTag();
        for (Entity e : entities) if (!(e instanceof Player) && e.getType().canSerialize()) entityList.add(e.saveWithId(new CompoundTag()));
        tag.m_128365_("Entities", entityList);
        ListTag tickList = new ListTag();
        for (ScheduledTick t : scheduled) {
            CompoundTag s = new CompoundTag();
            s.m_128356_("Pos", t.pos.m_121878_());
            s.m_128359_("Block", ForgeRegistries.BLOCKS.getKey(t.block).toString());
            s.m_128356_("Due", t.due);
            tickList.add(s);
        }
        tag.m_128365_("Ticks", tickList);
        tag.m_128365_("Data", dataStorage.save());
        return tag;
    }

    private void load(CompoundTag tag) {
        ListTag blockList = tag.m_128437_("Blocks", 10);
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag b = blockList.m_128728_(i);
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(b.m_128461_("Block")));
            CompoundTag props = b.getCompound("Properties");
            for (BlockState state : block.f_49792_.getPossibleStates()) {
                boolean match = true;
                for (Map.Entry<Property<?>, Comparable<?>> v : state.getValues().entrySet()) match &= props.m_128451_(v.getKey().getName()) == (Integer) v.getValue();
                if (match) blocks.put(BlockPos.m_122022_(b.m_128454_("Pos")), state);
            }
        }
        ListTag entityList = tag.m_128437_("Entities", 10);
        for (int i = 0; i < entityList.size(); i++) {
            Entity e = EntityType.create(entityList.m_128728_(i), this);
            if (e != null) m_7967_(e);
        }
        ListTag tickList = tag.m_128437_("Ticks", 10);
        for (int i = 0; i < tickList.size(); i++) {
            CompoundTag s = tickList.m_128728_(i);
            scheduled.add(new ScheduledTick(BlockPos.m_122022_(s.m_128454_("Pos")),
                    ForgeRegistries.BLOCKS.getValue(new ResourceLocation(s.m_128461_("Block"))), s.m_128454_("Due")));
        }
    }
}
