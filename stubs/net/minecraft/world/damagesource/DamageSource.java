// Stand-in for Minecraft 1.20.1's DamageSource: a damage kind, the entity that dealt it and the one behind it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    @Nullable private final Entity directEntity;
    @Nullable private final Entity causingEntity;

    public DamageSource(DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageType type() { return type; }

    @Nullable public Entity m_7639_() { return causingEntity; }

    @Nullable public Entity getDirectEntity() { return directEntity; }

    /**
     * Tags are read from the fixed sets in DamageTypeTags, not from loaded data, so a tag not
     * listed there matches no damage.
     */
    public boolean m_269533_(TagKey<DamageType> tag) { return DamageTypeTags.contains(tag, type.key()); }

    public boolean m_276093_(ResourceKey<DamageType> key) { return type.key().equals(key); }

    @Override public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
