// Stand-in for Minecraft 1.20.1's EntityType: how to create an entity, its size and category; the vanilla types the host uses.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>createNothing(MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", Builder.<ExperienceOrb>m_20704_(ExperienceOrb::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", Builder.<ArmorStand>m_20704_(ArmorStand::new, MobCategory.MISC).m_20699_(0.5F, 1.975F));
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Cow> COW = register("cow", Builder.<Cow>m_20704_(Cow::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F));
    public static final EntityType<Wolf> WOLF = register("wolf", Builder.<Wolf>m_20704_(Wolf::new, MobCategory.CREATURE).m_20699_(0.6F, 0.85F));
    /**
     * Minecraft marks the Wither, Ender Dragon and Warden fire-immune in their builders. Here none
     * of the three calls m_20719_, so fireImmune() is false for them.
     */
    public static final EntityType<WitherBoss> WITHER = register("wither", Builder.<WitherBoss>m_20704_(WitherBoss::new, MobCategory.MONSTER).m_20699_(0.9F, 3.5F));
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", Builder.<EnderDragon>m_20704_(EnderDragon::new, MobCategory.MONSTER).m_20699_(16.0F, 8.0F));
    public static final EntityType<Warden> WARDEN = register("warden", Builder.<Warden>m_20704_(Warden::new, MobCategory.MONSTER).m_20699_(0.9F, 2.9F));
    /**
     * Minecraft sizes the Elder Guardian 1.9975 by 1.9975, but this stub uses 2.0.
     */
    public static final EntityType<ElderGuardian> ELDER_GUARDIAN = register("elder_guardian", Builder.<ElderGuardian>m_20704_(ElderGuardian::new, MobCategory.MONSTER).m_20699_(2.0F, 2.0F));
    public static final EntityType<Evoker> EVOKER = register("evoker", Builder.<Evoker>m_20704_(Evoker::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));

    @Nullable private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final boolean fireImmune;
    private final boolean serialize;

    private EntityType(Builder<T> b) {
        this.factory = b.factory;
        this.category = b.category;
        this.width = b.width;
        this.height = b.height;
        this.fireImmune = b.fireImmune;
        this.serialize = b.serialize;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(name), type);
        return type;
    }

    public static ResourceLocation getKey(EntityType<?> type) { return ForgeRegistries.ENTITY_TYPES.getKey(type); }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public boolean fireImmune() { return fireImmune; }

    // Whether the world's save keeps entities of this type.
    public boolean canSerialize() { return serialize; }

    public String getDescriptionId() {
        ResourceLocation key = getKey(this);
        return "entity." + key.getNamespace() + "." + key.getPath();
    }

    @Nullable public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    // Creates the entity at a position and, for a mob, finishes its spawn before adding it to the level.
    @Nullable
    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = m_20615_(level);
        if (entity == null) return null;
        // Minecraft gives a spawned entity a random yaw and uses the level's difficulty at the
        // position. This stub always uses yaw 0 and a new DifficultyInstance.
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
        if (entity instanceof Mob mob) mob.m_6518_(level, new DifficultyInstance(), reason, null, null);
        level.m_7967_(entity);
        return entity;
    }

    // Recreates a saved entity from its "id" and data.
    @Nullable
    public static Entity create(CompoundTag tag, Level level) {
        // Minecraft's version returns an Optional, but this one returns the entity or null.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id")));
        Entity entity = type == null ? null : type.m_20615_(level);
        if (entity != null) entity.load(tag);
        return entity;
    }

    @Override public String toString() { return String.valueOf(getKey(this)); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        @Nullable private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private int trackingRange = 5;
        private int updateInterval = 3;
        private boolean fireImmune;
        private boolean serialize = true;

        private Builder(@Nullable EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

        static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>(null, category); }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Tracking range and update interval are kept by the builder but never copied into the
         * type. In Minecraft they set how far and how often clients are updated.
         */
        public Builder<T> m_20702_(int chunks) { trackingRange = chunks; return this; }

        public Builder<T> m_20717_(int ticks) { updateInterval = ticks; return this; }

        public Builder<T> m_20719_() { fireImmune = true; return this; }

        public Builder<T> m_20716_() { serialize = false; return this; }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(this); }
    }
}
