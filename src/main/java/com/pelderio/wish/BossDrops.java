/*
 * Adds essence item entities to the death drops of withers, ender dragons, wardens, elder
 * guardians and evokers, on the server only. One 0-or-1 bonus roll is made per death and shared by
 * every "1 + bonus" drop of that mob, while evokers make a separate 50% roll for a single pink
 * essence. drop builds each stack at the dying entity's position, half a block up, and appends it
 * to the event's drop list.
 */
package com.pelderio.wish;

import com.pelderio.registry.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Bosses drop essences on death; evokers sometimes drop one too.
 */
@Mod.EventBusSubscriber(modid = "astral")
public final class BossDrops {
    private BossDrops() {
    }

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        LivingEntity dying = event.getEntity();
        if (!(dying.m_9236_() instanceof ServerLevel level)) return;

        // bonus is either 0 or 1 and is reused for every 1 + bonus drop on this death. For
        // example, a wither gives either 1, 2 and 1 or 2, 2 and 2 of dark, red and orange.
        int bonus = level.f_46441_.m_188503_(2);

        // This is an else-if chain on instanceof, so an entity matching more than one type gets
        // only the first matching branch's drops.
        if (dying instanceof WitherBoss) {
            drop(event, ModItems.ESSENCE_DARK.get(), 1 + bonus);
            drop(event, ModItems.ESSENCE_RED.get(), 2);
            drop(event, ModItems.ESSENCE_ORANGE.get(), 1 + bonus);
        } else if (dying instanceof EnderDragon) {
            drop(event, ModItems.ESSENCE_GOLD.get(), 1 + bonus);
            drop(event, ModItems.ESSENCE_VIOLET.get(), 2);
            drop(event, ModItems.ESSENCE_RAINBOW.get(), 1);
        } else if (dying instanceof Warden) {
            drop(event, ModItems.ESSENCE_DARK.get(), 1);
            drop(event, ModItems.ESSENCE_VIOLET.get(), 1);
            drop(event, ModItems.ESSENCE_WHITE.get(), 1 + bonus);
        } else if (dying instanceof ElderGuardian) {
            drop(event, ModItems.ESSENCE_GREEN.get(), 1 + bonus);
            drop(event, ModItems.ESSENCE_YELLOW.get(), 1);
            drop(event, ModItems.ESSENCE_BLUE.get(), 1 + bonus);
        } else if (dying instanceof Evoker) {
            // Evokers get their own second roll, so a pink essence drops half the time,
            // independent of bonus.
            if (level.f_46441_.m_188503_(2) == 0) {
                drop(event, ModItems.ESSENCE_PINK.get(), 1);
            }
        }
    }

    private static void drop(LivingDropsEvent event, Item item, int amount) {
        LivingEntity dying = event.getEntity();
        // The entity is added to the event's drop list rather than spawned directly, so it leaves
        // the world along with the mob's other drops; if the event is cancelled, it is not
        // spawned.
        event.getDrops().add(new ItemEntity(dying.m_9236_(),
                dying.m_20185_(), dying.m_20186_() + 0.5, dying.m_20189_(),
                new ItemStack(item, amount)));
    }
}
