// Stand-in for Minecraft 1.20.1's DefaultAttributes: each living entity type's attributes; mods add theirs through Forge's event.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        put(EntityType.PLAYER, Player.createAttributes());
        put(EntityType.ARMOR_STAND, LivingEntity.createLivingAttributes());
        // Several entries here hold fewer attributes than vanilla's: for example, the zombie lacks
        // its follow range of 35 and armor of 2, and the warden lacks its attack damage of 30.
        put(EntityType.ZOMBIE, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 3));
        put(EntityType.COW, Mob.createMobAttributes().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22279_, 0.2));
        put(EntityType.WOLF, Mob.createMobAttributes().m_22268_(Attributes.f_22276_, 8).m_22268_(Attributes.f_22279_, 0.3));
        put(EntityType.WITHER, Monster.m_33035_().m_22268_(Attributes.f_22276_, 300));
        put(EntityType.ENDER_DRAGON, Mob.createMobAttributes().m_22268_(Attributes.f_22276_, 200));
        put(EntityType.WARDEN, Monster.m_33035_().m_22268_(Attributes.f_22276_, 500));
        put(EntityType.ELDER_GUARDIAN, Monster.m_33035_().m_22268_(Attributes.f_22276_, 80));
        put(EntityType.EVOKER, Monster.m_33035_().m_22268_(Attributes.f_22276_, 24));
    }

    private DefaultAttributes() {}

    private static void put(EntityType<?> type, AttributeSupplier.Builder builder) { SUPPLIERS.put(type, builder.m_22265_()); }

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("Entity type " + type + " has no attributes");
        return supplier;
    }
}
