// Stand-in for Minecraft 1.20.1's ItemEntity: a stack lying in the world, with a pickup delay and a 6000-tick life.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        item = stack;
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
    }

    public ItemStack m_32055_() { return item; }

    public void m_32045_(ItemStack stack) { item = stack; }

    public boolean m_32063_() { return pickupDelay > 0; }

    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (item.m_41619_()) {
            m_146870_();
            return;
        }
        // Vanilla never counts down a delay of 32767, so such an item is never picked up; this
        // stub counts down every positive delay.
        if (pickupDelay > 0) pickupDelay--;
        if (!isNoGravity()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 d = m_20184_();
        // Vanilla scales ground friction by the block below (0.6 × 0.98 for most blocks); in this
        // stub it is always 0.588.
        double friction = m_20096_() ? 0.588 : 0.98;
        m_20334_(d.f_82479_ * friction, d.f_82480_ * 0.98, d.f_82481_ * friction);
        if (++age >= 6000) m_146870_();
    }

    @Override protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) {
        item = ItemStack.of(tag.getCompound("Item"));
        pickupDelay = tag.m_128451_("PickupDelay");
        age = tag.m_128451_("Age");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Item", item.save(new CompoundTag()));
        tag.m_128405_("PickupDelay", pickupDelay);
        tag.m_128405_("Age", age);
    }
}
