/*
 * Registers the mod's two entity types under the astral namespace. Each builder gets a constructor
 * reference and a spawn category, and the id string passed to the final build call repeats the
 * registry name with its namespace.
 */
package com.pelderio.registry;

import com.pelderio.archon.ArchonEntity;
import com.pelderio.wish.WishEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "astral");

    /**
     * Wish is a MISC entity with a 0.6 by 0.6 box, tracking range 16 and update interval 1, plus
     * two more builder flags.
     */
    public static final RegistryObject<EntityType<WishEntity>> WISH = ENTITY_TYPES.register(
            "wish",
            () -> EntityType.Builder.<WishEntity>m_20704_(WishEntity::new, MobCategory.MISC)
                    .m_20699_(0.6f, 0.6f)
                    .m_20702_(16)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20716_()
                    .m_20712_("astral:wish"));

    /**
     * Archon is a MONSTER with a 0.6 wide, 1.95 tall box and tracking range 10.
     */
    public static final RegistryObject<EntityType<ArchonEntity>> ARCHON = ENTITY_TYPES.register(
            "archon",
            () -> EntityType.Builder.<ArchonEntity>m_20704_(ArchonEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(10)
                    .m_20712_("astral:archon"));

    private ModEntities() {
    }
}
