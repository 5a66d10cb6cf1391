// Stand-in for Minecraft 1.20.1's Entity: position, motion and block collisions, falling, fire, freezing, air, save and load.
package net.minecraft.world.entity;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public boolean f_19794_;
    public float f_19789_;
    public RandomSource f_19796_ = RandomSource.create();
    public int f_19797_;
    public int f_19802_;
    public final SynchedEntityData f_19804_;
    public boolean f_19812_;
    public boolean f_19864_;
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private boolean removed;
    private int remainingFireTicks;
    private int ticksFrozen;
    private int airSupply = 300;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> getType() { return type; }

    public Level m_9236_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public UUID m_20148_() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    // ---- position, rotation, motion

    public double m_20185_() { return position.f_82479_; }

    public double m_20186_() { return position.f_82480_; }

    public double m_20189_() { return position.f_82481_; }

    public Vec3 m_20182_() { return position; }

    public BlockPos m_20183_() { return BlockPos.m_274446_(position); }

    public int m_146904_() { return m_20183_().m_123342_(); }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public void m_6027_(double x, double y, double z) { setPos(x, y, z); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float m_146908_() { return yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); }

    public float getEyeHeight() { return type.getHeight() * 0.85F; }

    public Vec3 m_146892_() { return position.m_82520_(0, getEyeHeight(), 0); }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public AABB m_20191_() {
        double half = type.getWidth() / 2.0;
        return new AABB(position.f_82479_ - half, position.f_82480_, position.f_82481_ - half,
                position.f_82479_ + half, position.f_82480_ + type.getHeight(), position.f_82481_ + half);
    }

    public float m_20206_() { return type.getHeight(); }

    public double m_20187_() { return m_20186_() + type.getHeight() * f_19796_.m_188500_(); }

    public double m_20208_(double scale) { return m_20185_() + type.getWidth() * (2 * f_19796_.m_188500_() - 1) * scale; }

    public double m_20262_(double scale) { return m_20189_() + type.getWidth() * (2 * f_19796_.m_188500_() - 1) * scale; }

    public double m_20280_(Entity other) { return position.distanceToSqr(other.position); }

    public boolean m_20096_() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public boolean isNoGravity() { return noGravity; }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    public boolean m_6144_() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    // Riding is not part of the stand-in, so an entity is never a passenger.
    public boolean m_20159_() { return false; }

    // ---- moving against the blocks of the level

    public void m_6478_(MoverType type, Vec3 motion) {
        if (f_19794_) {
            setPos(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
            return;
        }
        AABB box = m_20191_();
        List<AABB> colliders = level.getBlockCollisions(box.m_82369_(motion));
        double dy = motion.f_82480_;
        for (AABB c : colliders) dy = collide(c, box, 1, dy);
        box = box.move(0, dy, 0);
        // Unlike Minecraft, this collision never steps the entity up onto a low block, so a ledge
        // of any height stops horizontal motion.
        double dx = motion.f_82479_;
        for (AABB c : colliders) dx = collide(c, box, 0, dx);
        box = box.move(dx, 0, 0);
        double dz = motion.f_82481_;
        for (AABB c : colliders) dz = collide(c, box, 2, dz);
        setPos(m_20185_() + dx, m_20186_() + dy, m_20189_() + dz);
        boolean hitY = dy != motion.f_82480_;
        onGround = hitY && motion.f_82480_ < 0;
        deltaMovement = new Vec3(dx != motion.f_82479_ ? 0 : deltaMovement.f_82479_, hitY ? 0 : deltaMovement.f_82480_,
                dz != motion.f_82481_ ? 0 : deltaMovement.f_82481_);
        if (m_20069_()) {
            f_19789_ = 0;
        } else if (onGround) {
            if (f_19789_ > 0) causeFallDamage(f_19789_, 1.0F, damageSources().fall());
            f_19789_ = 0;
        } else if (dy < 0) {
            f_19789_ -= (float) dy;
        }
    }

    // How far the box may move along one axis (0 x, 1 y, 2 z) before it meets the collider.
    private static double collide(AABB c, AABB box, int axis, double d) {
        double[] cMin = {c.minX, c.minY, c.minZ}, cMax = {c.maxX, c.maxY, c.maxZ};
        double[] bMin = {box.minX, box.minY, box.minZ}, bMax = {box.maxX, box.maxY, box.maxZ};
        for (int i = 0; i < 3; i++) if (i != axis && (bMax[i] <= cMin[i] + 1.0E-7 || bMin[i] >= cMax[i] - 1.0E-7)) return d;
        if (d > 0 && bMax[axis] <= cMin[axis] + 1.0E-7) return Math.min(d, cMin[axis] - bMax[axis]);
        if (d < 0 && bMin[axis] >= cMax[axis] - 1.0E-7) return Math.max(d, cMax[axis] - bMin[axis]);
        return d;
    }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }

    public boolean m_20069_() {
        AABB box = m_20191_().m_82400_(-0.001);
        for (BlockPos p : BlockPos.m_121940_(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ))) {
            if (level.m_6425_(p).m_205070_(FluidTags.f_13131_)) return true;
        }
        return false;
    }

    public boolean m_20070_() { return m_20069_() || level.isRainingAt(m_20183_()); }

    // ---- ticking, fire, freezing and air

    public void m_8119_() { baseTick(); }

    /**
     * A fire-immune type loses one fire tick per tick here, like any other entity, where Minecraft
     * takes off four. Nothing here changes air supply or frozen ticks, which Minecraft's ticking
     * does underwater and in powder snow.
     */
    public void baseTick() {
        if (remainingFireTicks > 0) {
            if (m_20069_()) {
                remainingFireTicks = 0;
            } else {
                if (remainingFireTicks % 20 == 0 && !type.fireImmune()) m_6469_(damageSources().onFire(), 1.0F);
                remainingFireTicks--;
            }
        }
    }

    /**
     * Minecraft shortens the burn for living entities by their fire protection. This stub always
     * uses seconds × 20: for example, 8 seconds gives 160 ticks unless more already remain.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }

    public void m_20095_() { remainingFireTicks = 0; }

    public int getRemainingFireTicks() { return remainingFireTicks; }

    public boolean isOnFire() { return remainingFireTicks > 0; }

    public int m_146888_() { return 140; }

    public int m_146891_() { return ticksFrozen; }

    public void m_146917_(int ticks) { ticksFrozen = ticks; }

    public int m_20146_() { return airSupply; }

    public void m_20301_(int air) { airSupply = air; }

    // ---- life and death

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public DamageSources m_269291_() { return level.m_269111_(); }

    protected DamageSources damageSources() { return m_269291_(); }

    public boolean m_6084_() { return !removed; }

    public boolean isRemoved() { return removed; }

    public void m_146870_() {
        removed = true;
        if (level != null) level.removeEntity(this);
    }

    public boolean m_5833_() { return false; }

    public boolean m_6087_() { return false; }

    public boolean m_20310_(int level) { return false; }

    public Component m_5446_() { return Component.m_237115_(type.getDescriptionId()); }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Minecraft plays nothing for a silent entity, but this stub has no silent flag and always
        // plays.
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, getSoundSource(), volume, pitch);
    }

    public Packet<ClientGamePacketListener> m_5654_() { return new ClientboundAddEntityPacket(this); }

    // ---- saving and loading

    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(position.f_82479_, position.f_82480_, position.f_82481_));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        // Rotation is written as doubles here, where Minecraft writes a list of floats. Fire and
        // Air are ints here, where Minecraft uses shorts.
        tag.m_128365_("Rotation", doubles(yRot, xRot));
        tag.putFloat("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128405_("Air", airSupply);
        tag.m_128405_("TicksFrozen", ticksFrozen);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128362_("UUID", uuid);
        m_7380_(tag);
        return tag;
    }

    public CompoundTag saveWithId(CompoundTag tag) {
        tag.m_128359_("id", EntityType.getKey(type).toString());
        return saveWithoutId(tag);
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6), motion = tag.m_128437_("Motion", 6), rotation = tag.m_128437_("Rotation", 6);
        // Minecraft clamps loaded motion and rejects non-finite positions, but this stub takes the
        // saved values as they are.
        setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        deltaMovement = new Vec3(motion.getDouble(0), motion.getDouble(1), motion.getDouble(2));
        yRot = (float) rotation.getDouble(0);
        xRot = (float) rotation.getDouble(1);
        f_19789_ = tag.getFloat("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        airSupply = tag.m_128451_("Air");
        ticksFrozen = tag.m_128451_("TicksFrozen");
        onGround = tag.m_128471_("OnGround");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(new NumericTag((byte) 6, v));
        return list;
    }

    @Override public String toString() { return getClass().getSimpleName() + "[" + position + "]"; }
}
