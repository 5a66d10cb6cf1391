// Stand-in for Minecraft 1.20.1's Level: a flat world (stone below y 0, air above) of blocks set by the mod and the host, its entities, time and light.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    public RandomSource f_46441_ = RandomSource.create();
    public final boolean f_46443_;
    protected final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities;
    protected final List<Entity> entities = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    public record Particle(ParticleOptions options, double x, double y, double z, int count) {}

    public record Sound(SoundEvent sound, SoundSource source, double x, double y, double z) {}

    private Level(ResourceKey<Level> dimension, boolean clientSide, Map<BlockPos, BlockState> blocks, Map<BlockPos, BlockEntity> blockEntities) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.blocks = blocks;
        this.blockEntities = blockEntities;
    }

    protected Level(ResourceKey<Level> dimension, boolean clientSide) { this(dimension, clientSide, new HashMap<>(), new HashMap<>()); }

    // A level that sees the blocks of another, as a client's level sees the server's.
    protected Level(ResourceKey<Level> dimension, boolean clientSide, Level mirror) { this(dimension, clientSide, mirror.blocks, mirror.blockEntities); }

    private static ResourceKey<Level> key(String name) { return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name)); }

    public boolean m_5776_() { return f_46443_; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public RandomSource m_213780_() { return f_46441_; }

    public DamageSources m_269111_() { return DAMAGE_SOURCES; }

    @Nullable public abstract MinecraftServer m_7654_();

    public abstract List<? extends Player> m_6907_();

    public abstract long m_46467_();

    public abstract long m_46468_();

    public abstract boolean m_46470_();

    public abstract boolean isRaining();

    // ---- blocks

    public int getMinBuildHeight() { return -64; }

    /**
     * Same limits in every dimension here; Minecraft takes them from the dimension type, so the
     * Nether runs from 0 to 256.
     */
    public int m_151558_() { return 320; }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        if (pos.m_123342_() < getMinBuildHeight() || pos.m_123342_() >= m_151558_()) return Blocks.f_50016_.m_49966_();
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return (pos.m_123342_() < 0 ? Blocks.STONE : Blocks.f_50016_).m_49966_();
    }

    // Sets a block; the old block hears it leave (m_6810_) and the new one it arrive (m_6807_).
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored: Minecraft also updates neighbours and tells clients as they ask,
        // and creates a new block's block entity, which here needs setBlockEntity.
        if (pos.m_123342_() < getMinBuildHeight() || pos.m_123342_() >= m_151558_()) return false;
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        blocks.put(pos.m_7949_(), state);
        if (!old.m_60713_(state.m_60734_())) blockEntities.remove(pos);
        if (!f_46443_) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
            state.m_60734_().m_6807_(state, this, pos, old, false);
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    @Nullable @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity blockEntity) { blockEntities.put(blockEntity.getBlockPos(), blockEntity); }

    /**
     * Dropped here; in Minecraft the block ticks after the delay.
     */
    public void m_186460_(BlockPos pos, Block block, int delay) {}

    // The top of a column: one above its highest block (solid or fluid, for the motion-blocking kinds).
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.m_123341_() != x || p.m_123343_() != z || p.m_123342_() < top) continue;
            BlockState s = e.getValue();
            // Every type but WORLD_SURFACE uses this test, so unlike Minecraft, leaves count for
            // MOTION_BLOCKING_NO_LEAVES and fluids for OCEAN_FLOOR.
            boolean counts = type == Heightmap.Types.WORLD_SURFACE ? !s.m_60795_()
                    : !s.getCollisionShape(this, p).isEmpty() || !s.getFluidState().isEmpty();
            if (counts) top = p.m_123342_() + 1;
        }
        return top;
    }

    /**
     * Minecraft also requires x and z within 30,000,000.
     */
    public boolean m_46805_(BlockPos pos) { return pos.m_123342_() >= getMinBuildHeight() && pos.m_123342_() < m_151558_(); }

    public boolean m_45752_(BlockState state, BlockPos pos, CollisionContext context) {
        for (AABB box : state.getCollisionShape(this, pos).toAabbs()) {
            AABB placed = box.move(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            // Any entity blocks here; Minecraft ignores those that don't block building, such as
            // dropped items.
            for (Entity e : entities) if (!e.isRemoved() && e.m_20191_().intersects(placed)) return false;
        }
        return true;
    }

    // The collision boxes, in world coordinates, of the blocks inside an area.
    public List<AABB> getBlockCollisions(AABB area) {
        List<AABB> out = new ArrayList<>();
        BlockPos lo = BlockPos.containing(area.minX, Math.max(area.minY, getMinBuildHeight()), area.minZ);
        BlockPos hi = BlockPos.containing(area.maxX, Math.min(area.maxY, m_151558_() - 1), area.maxZ);
        for (BlockPos p : BlockPos.m_121940_(lo, hi)) {
            for (AABB box : m_8055_(p).getCollisionShape(this, p).toAabbs()) {
                AABB placed = box.move(p.m_123341_(), p.m_123342_(), p.m_123343_());
                if (placed.intersects(area)) out.add(placed);
            }
        }
        return out;
    }

    // Traces a segment through the blocks it crosses and stops at the first shape it enters.
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {to.f_82479_ - start[0], to.f_82480_ - start[1], to.f_82481_ - start[2]};
        int[] cell = {(int) Math.floor(start[0]), (int) Math.floor(start[1]), (int) Math.floor(start[2])};
        int[] step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            step[i] = d[i] > 0 ? 1 : -1;
            delta[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / d[i]);
            double edge = d[i] > 0 ? cell[i] + 1 - start[i] : start[i] - cell[i];
            next[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : edge * delta[i];
        }
        while (true) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            BlockHitResult hit = clipBlock(context, pos, from, to);
            if (hit != null) return hit;
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            if (next[axis] > 1) break;
            cell[axis] += step[axis];
            next[axis] += delta[axis];
        }
        // Always UP here; Minecraft's miss faces the direction nearest the segment's reverse.
        return BlockHitResult.miss(to, Direction.UP, BlockPos.m_274446_(to));
    }

    @Nullable
    private BlockHitResult clipBlock(ClipContext context, BlockPos pos, Vec3 from, Vec3 to) {
        BlockState state = m_8055_(pos);
        VoxelShape shape = context.block() == ClipContext.Block.COLLIDER ? state.getCollisionShape(this, pos)
                : state.m_60734_().m_5940_(state, this, pos, CollisionContext.m_82749_());
        List<AABB> boxes = new ArrayList<>(shape.toAabbs());
        // A full cube here; Minecraft uses the fluid's own, often lower, shape.
        if (context.fluid() == ClipContext.Fluid.ANY && !state.getFluidState().isEmpty()) boxes.add(new AABB(0, 0, 0, 1, 1, 1));
        Vec3 best = null;
        for (AABB box : boxes) {
            Vec3 hit = box.move(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).clip(from, to).orElse(null);
            if (hit != null && (best == null || hit.distanceToSqr(from) < best.distanceToSqr(from))) best = hit;
        }
        if (best == null) return null;
        // Minecraft uses the face the segment enters through; judging from the block's centre can
        // differ for shapes smaller than a block.
        Vec3 local = best.m_82546_(Vec3.atCenterOf(pos));
        double ax = Math.abs(local.f_82479_), ay = Math.abs(local.f_82480_), az = Math.abs(local.f_82481_);
        Direction face = ax >= ay && ax >= az ? (local.f_82479_ > 0 ? Direction.EAST : Direction.WEST)
                : ay >= az ? (local.f_82480_ > 0 ? Direction.UP : Direction.DOWN) : (local.f_82481_ > 0 ? Direction.SOUTH : Direction.NORTH);
        return new BlockHitResult(best, face, pos, false);
    }

    // ---- light

    // Sky light (15 under open sky, less the night's darkening) or block light, whichever is brighter.
    public int m_46803_(BlockPos pos) { return Math.max(skyLight(pos) - skyDarken(), blockLight(pos)); }

    public int skyLight(BlockPos pos) {
        if (pos.m_123342_() < 0 && !blocks.containsKey(pos)) return 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            // All or nothing here; Minecraft dims sky light through water and leaves and spreads
            // it sideways under cover.
            if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_()
                    && !e.getValue().m_60734_().m_7420_(e.getValue(), this, p)) return 0;
        }
        return 15;
    }

    // Each light-emitting block lights its surroundings, one level less per block of distance.
    public int blockLight(BlockPos pos) {
        int light = 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            // Measured through walls; Minecraft's block light spreads only through blocks that let
            // light pass.
            int distance = Math.abs(p.m_123341_() - pos.m_123341_()) + Math.abs(p.m_123342_() - pos.m_123342_()) + Math.abs(p.m_123343_() - pos.m_123343_());
            light = Math.max(light, e.getValue().getLightEmission() - distance);
        }
        return light;
    }

    // 0 by day and 11 at night, changing evenly through dusk (12000 to 13800) and dawn (22200 to 24000).
    public int skyDarken() {
        // Minecraft follows the sun's angle instead, and rain and thunder darken the sky further.
        long t = m_46468_() % 24000L;
        if (t < 12000) return 0;
        if (t < 13800) return (int) ((t - 12000) * 11 / 1800);
        if (t < 22200) return 11;
        return (int) ((24000 - t) * 11 / 1800);
    }

    /**
     * Minecraft also asks the biome, so deserts and snowy places get no rain.
     */
    public boolean isRainingAt(BlockPos pos) { return isRaining() && skyLight(pos) == 15; }

    // ---- entities

    public boolean m_7967_(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (e != except && !e.isRemoved() && e.m_20191_().intersects(area) && filter.test(e)) out.add(e);
        return out;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.m_20191_().intersects(area) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    // Like m_6443_ with no filter but the one the game uses: spectators are left out.
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) { return m_6443_(type, area, e -> !e.m_5833_()); }

    // ---- what the world shows and plays

    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(options, x, y, z, 1));
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, source, x, y, z));
    }
}
