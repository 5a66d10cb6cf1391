/*
 * Tests each relic weapon's right-click ability, its extra effect on a melee hit, its cooldown and
 * its stat modifiers, plus which essences bosses drop. Each test spawns vanilla mobs on known
 * blocks around the player, puts one weapon in the main hand, uses it once, then measures health
 * lost, effects, motion, light blocks placed and the item's cooldown. Small helpers set the held
 * item, read cooldowns and compute health lost. Another fakes a landing after a fall, and another
 * kills a mob under scripted randomness and tallies its drops.
 */
package com.pelderio.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelderio.ModTest;
import com.pelderio.archon.ArchonEntity;
import com.pelderio.block.AstralLightBlock;
import com.pelderio.registry.ModEffects;
import com.pelderio.registry.ModEntities;
import com.pelderio.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/** The player stands at (0.5, 0, 0.5) looking along +z; mobs stand at the centres of the blocks given. */
class WeaponTest extends ModTest {
    /**
     * Returns the item so a test can read its cooldown afterwards.
     */
    private Item hold(RegistryObject<Item> weapon) {
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(weapon.get()));
        return weapon.get();
    }

    private InteractionResult use() { return player.useItem(InteractionHand.MAIN_HAND); }

    /**
     * Cooldowns are kept per item, so any stack of the same item reads the same value.
     */
    private int cooldown(Item item) { return player.m_36335_().getRemaining(item); }

    private Zombie zombie(int x, int z) { return spawn(EntityType.ZOMBIE, x, 0, z); }

    /**
     * Max health minus current health. It cannot exceed max health, so a test expecting more
     * damage needs a sturdier mob.
     */
    private static float lost(LivingEntity e) { return e.m_21233_() - e.m_21223_(); }

    @Test
    void weaponsGiveTheirModifiersInTheMainHandOnlyAndShowTheirTooltip() {
        Item spear = hold(ModItems.DAWN_SPEAR);
        // The tick applies main-hand modifiers. f_22281_ reads 1 + 6, where 1 is the base seen
        // again once the spear leaves the main hand, and f_22283_ reads 4 − 2.6 = 1.4.
        server.tick();
        assertEquals(1 + 6, player.getAttributeValue(Attributes.f_22281_));
        assertEquals(4 - 2.6, player.getAttributeValue(Attributes.f_22283_), 1.0E-9);
        // The spear goes to the off hand and the main hand is emptied. After a tick the bonus is
        // gone, so only the main hand counts.
        player.setItemSlot(EquipmentSlot.OFFHAND, player.m_21205_());
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        server.tick();
        assertEquals(1, player.getAttributeValue(Attributes.f_22281_));
        assertTrue(spear.m_5812_(player.m_21206_()));
        List<Component> tooltip = new ArrayList<>();
        spear.m_7373_(player.m_21206_(), level, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of("tooltip.astral.dawn_spear.ability", "tooltip.astral.dawn_spear.desc", "tooltip.astral.relic"), keys(tooltip));
    }

    @Test
    void starStaffBurstsOnTheFirstCreatureItMeets() {
        // first is on the beam's line at z 10, beside is 2 blocks to its side, and behind is 10
        // blocks further along the line.
        Zombie first = zombie(0, 10), beside = zombie(2, 10), behind = zombie(0, 20);
        Item staff = hold(ModItems.STAR_STAFF);
        use();
        // The first creature met takes 10 and its neighbour 6 from the burst, while the one behind
        // is untouched, so the beam stops at its first hit.
        assertEquals(List.of(10f, 6f, 0f), List.of(lost(first), lost(beside), lost(behind)));
        assertTrue(first.m_20184_().f_82481_ > 0, "knocked away from the wielder");
        assertEquals(30, cooldown(staff));
    }

    @Test
    void abilitiesSpareOtherPlayersArmorStandsAndTheWieldersPets() {
        Zombie target = zombie(0, 10);
        // pet and stray stand 1 block either side of the target's line near z 10; only pet is
        // tamed by the player.
        Wolf pet = spawn(EntityType.WOLF, 1, 0, 11), stray = spawn(EntityType.WOLF, -1, 0, 11);
        pet.tame(player);
        ArmorStand stand = spawn(EntityType.ARMOR_STAND, 2, 0, 9);
        ServerPlayer friend = join(new BlockPos(-2, 0, 9), 0);
        hold(ModItems.STAR_STAFF);
        use();
        assertEquals(10, lost(target));
        // All four stand within the burst, yet only the untamed wolf takes its 6.
        assertEquals(List.of(0f, 6f, 0f, 0f), List.of(lost(pet), lost(stray), lost(stand), lost(friend)));
    }

    @Test
    void aWallStopsTheStarStaffBeam() {
        // Stone at y 1 blocks the line between the player's eyes and the zombie.
        level.m_46597_(new BlockPos(0, 1, 5), Blocks.STONE.m_49966_());
        Zombie hidden = zombie(0, 10);
        hold(ModItems.STAR_STAFF);
        use();
        assertEquals(0, lost(hidden));
    }

    @Test
    void moonBladeMarksWhatItHitsAndDashesThroughThePath() {
        Zombie struck = zombie(3, 3), path = zombie(0, 4), ahead = zombie(0, 9);
        Item blade = hold(ModItems.MOON_BLADE);
        // A melee hit on the zombie at (3, 3), off the dash line, gives it f_19597_ and f_19619_.
        player.attack(struck);
        assertTrue(struck.m_21023_(MobEffects.f_19597_) && struck.m_21023_(MobEffects.f_19619_));
        use();
        // The dash gives 2.4 of speed along +z. The zombie at z 4 in the path takes 8, and the one
        // at z 9 takes nothing.
        assertEquals(2.4, player.m_20184_().f_82481_, 1.0E-9);
        assertEquals(List.of(8f, 0f), List.of(lost(path), lost(ahead)));
        assertEquals(80, cooldown(blade));
    }

    @Test
    void sunScepterBlessesAlliesAndScorchesEnemies() {
        ServerPlayer friend = join(new BlockPos(3, 0, 0), 0);
        Wolf pet = spawn(EntityType.WOLF, -3, 0, 0), stray = spawn(EntityType.WOLF, 0, 0, -3);
        pet.tame(player);
        // Everyone starts at 1 health, so the heals read as gains: friend +8, pet +7, the untamed
        // stray +0.
        for (LivingEntity hurt : List.of(friend, pet, stray)) hurt.m_21153_(1);
        Zombie undead = zombie(4, 4);
        Evoker living = spawn(EntityType.EVOKER, -4, 0, 4);
        Item scepter = hold(ModItems.SUN_SCEPTER);
        use();
        assertEquals(List.of(9f, 8f, 1f), List.of(friend.m_21223_(), pet.m_21223_(), stray.m_21223_()));
        assertTrue(friend.m_21023_(MobEffects.f_19605_));
        // The undead zombie loses 10 and the living evoker 5, twice as much for the undead. The
        // zombie is also left with 120 fire ticks.
        assertEquals(List.of(10f, 5f), List.of(lost(undead), lost(living)));
        assertEquals(120, undead.getRemainingFireTicks());
        assertEquals(200, cooldown(scepter));
    }

    /** Lands the player this tick after a fall of the given distance. */
    private void land(float distance) {
        // Just above the floor, moving down and not on the ground, so the next tick lands the
        // player with the fall distance set below.
        player.m_6027_(0.5, 0.05, 0.5);
        player.m_20334_(0, -0.5, 0);
        player.setOnGround(false);
        player.f_19789_ = distance;
        server.tick();
    }

    @Test
    void cometHammerLeapsFromTheGroundAndSlamsOnLanding() {
        Item hammer = hold(ModItems.COMET_HAMMER);
        use();
        // Used on the ground it gives 1.15 of upward speed and 60 ticks of cooldown.
        assertEquals(1.15, player.m_20184_().f_82480_, 1.0E-9);
        assertEquals(60, cooldown(hammer));
        // After those 60 ticks the cooldown has ended, so the 0 read after the failed use shows
        // that use set none.
        server.runTicks(60);
        player.setOnGround(false);
        assertEquals(InteractionResult.FAIL, use());
        assertEquals(0, cooldown(hammer), "no leap in the air, so no cooldown");

        // The hammer moves to the off hand before landing and the slam still happens, so the slam
        // does not need it in the main hand.
        player.setItemSlot(EquipmentSlot.OFFHAND, player.m_21205_());
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        Zombie near = zombie(3, 0), far = zombie(6, 0);
        land(10);
        assertEquals(20, player.m_21223_(), "the slam takes the fall damage");
        // near, 3 blocks away, loses 6 + 0.8 × 10 = 14. far, at 6 blocks, is beyond the reach of 3
        // + 0.15 × 10 = 4.5.
        assertEquals(6 + 0.8f * 10, lost(near), 1.0E-4);
        assertEquals(0, lost(far), "reach is 3 + 0.15 x 10");
        assertTrue(near.m_20184_().f_82479_ > 0 && near.m_20184_().f_82480_ > 0.4, "thrown back and up");
    }

    @Test
    void cometHammerSlamsOnlyPastThreeBlocksAndCapsTheFallAtTwentyFour() {
        hold(ModItems.COMET_HAMMER);
        Zombie near = zombie(2, 0), beyond = zombie(8, 0);
        // A warden stands at 6 because 6 + 0.8 × 24 = 25.2 is more than a zombie's 20 health, so a
        // zombie could not show the full damage.
        Mob edge = spawn(EntityType.WARDEN, 6, 0, 0);
        // A fall of exactly 3 gives no slam.
        land(3);
        assertEquals(0, lost(near));
        // A 40-block fall counts as 24 and the player takes no fall damage. The warden at 6 is
        // inside the reach of 6.6, while the zombie at 8 is outside it.
        land(40);
        assertEquals(20, player.m_21223_());
        assertEquals(6 + 0.8f * 24, lost(edge), 1.0E-4);
        assertEquals(0, lost(beyond), "reach 3 + 0.15 x 24 = 6.6");
    }

    @Test
    void dawnSpearPiercesTheLineAndLightsItsPath() {
        // a and b lie on the line at z 5 and z 12, off is 3 blocks aside, and the archon is at z
        // 20 on the line.
        Zombie a = zombie(0, 5), b = zombie(0, 12), off = zombie(3, 8);
        ArchonEntity archon = spawn(ModEntities.ARCHON.get(), 0, 0, 20);
        Item spear = hold(ModItems.DAWN_SPEAR);
        use();
        // Each zombie on the line takes 8 and the archon 24, three times as much; the one off the
        // line takes nothing.
        assertEquals(List.of(8f, 8f, 0f, 24f), List.of(lost(a), lost(b), lost(off), lost(archon)));
        // Level-15 light blocks sit at y 1 along the path, also past the archon at z 26. The spots
        // checked are 3 apart, and z 3 stays air.
        for (int z : new int[]{2, 5, 8, 26}) {
            assertEquals(15, level.m_8055_(new BlockPos(0, 1, z)).m_61143_(AstralLightBlock.LEVEL), "light at z " + z);
        }
        assertTrue(level.m_8055_(new BlockPos(0, 1, 3)).m_60795_());
        assertEquals(160, cooldown(spear));
        // 10 ticks pass before the melee hit so it registers.
        server.runTicks(10);
        player.attack(archon);
        assertEquals(24 + (float) player.getAttributeValue(Attributes.f_22281_) + 4, lost(archon), "a hit adds 4 magic damage");
    }

    @Test
    void frostScepterChillsTheConeAhead() {
        // ahead is 6 blocks along +z, aside 6 along +x, and far 12 along +z; only ahead takes the
        // 5.
        Zombie ahead = zombie(0, 6), aside = zombie(6, 0), far = zombie(0, 12);
        Item scepter = hold(ModItems.FROST_SCEPTER);
        use();
        assertEquals(List.of(5f, 0f, 0f), List.of(lost(ahead), lost(aside), lost(far)));
        // The ability leaves amplifier 3 of f_19597_ and 80 from m_146891_. A melee hit leaves
        // only amplifier 1 and 40.
        assertEquals(3, ahead.m_21124_(MobEffects.f_19597_).getAmplifier());
        assertEquals(80, ahead.m_146891_());
        player.attack(aside);
        assertEquals(40, aside.m_146891_());
        assertEquals(1, aside.m_21124_(MobEffects.f_19597_).getAmplifier());
        assertEquals(140, cooldown(scepter));
    }

    @Test
    void galeDaggerLaunchesTheWielderAndScattersThePack() {
        Zombie near = zombie(3, 0), far = zombie(6, 0);
        Item dagger = hold(ModItems.GALE_DAGGER);
        use();
        // The wielder is thrown up 0.6 and forward 1.6 along +z, the way the player looks.
        assertEquals(0.6, player.m_20184_().f_82480_, 1.0E-9);
        assertEquals(1.6, player.m_20184_().f_82481_, 1.0E-9);
        assertTrue(player.m_21023_(MobEffects.f_19591_));
        // The zombie 3 blocks away takes 3 and is pushed along +x, away from the player; the one
        // at 6 is untouched.
        assertEquals(List.of(3f, 0f), List.of(lost(near), lost(far)));
        assertTrue(near.m_20184_().f_82479_ > 0);
        player.attack(far);
        assertTrue(player.m_21023_(MobEffects.f_19596_));
        assertEquals(100, cooldown(dagger));
    }

    @Test
    void arcaneWandHexesTheFirstFoeAndChainsToTwoMore() {
        Zombie first = zombie(0, 8);
        // Three zombies stand 3 blocks from the first, yet only two take the chain's 6, so the
        // chain reaches at most two.
        List<Zombie> around = List.of(zombie(3, 8), zombie(-3, 8), zombie(3, 11));
        Item wand = hold(ModItems.ARCANE_WAND);
        use();
        assertEquals(12, lost(first));
        assertEquals(2, around.stream().filter(z -> lost(z) == 6).count());
        // The test accepts any one of these four effects on the first zombie.
        List<MobEffect> curses = List.of(MobEffects.f_19615_, MobEffects.f_19610_, MobEffects.f_19613_, MobEffects.f_19597_);
        assertTrue(curses.stream().anyMatch(first::m_21023_));
        assertEquals(30, cooldown(wand));
    }

    @Test
    void courageBladeCleansesAlliesAndShocksEnemies() {
        ServerPlayer friend = join(new BlockPos(3, 0, 3), 0);
        // Five harmful effects are put on the friend, and after the use only cyan remains.
        for (MobEffect bad : List.of(MobEffects.f_216964_, MobEffects.f_19610_, MobEffects.f_19620_, MobEffects.f_19614_, MobEffects.f_19604_)) {
            friend.m_7292_(new MobEffectInstance(bad, 200));
        }
        Zombie zombie = zombie(5, 0);
        ArchonEntity archon = spawn(ModEntities.ARCHON.get(), -5, 0, 0);
        Item blade = hold(ModItems.COURAGE_BLADE);
        use();
        assertEquals(List.of(ModEffects.CYAN.get()), friend.m_21220_().stream().map(MobEffectInstance::m_19544_).toList());
        assertEquals(400, player.m_21124_(ModEffects.CYAN.get()).m_19557_());
        // The zombie takes 6 and the archon 6 × 2 × 2 = 24.
        assertEquals(List.of(6f, 24f), List.of(lost(zombie), lost(archon)), "x2 on an Archon, doubled again by the cyan just given");
        assertTrue(zombie.m_20184_().f_82479_ > 0);
        assertEquals(600, cooldown(blade));
        server.runTicks(10);
        player.attack(archon);
        // The melee hit on the archon counts the player's f_22281_ value twice, plus 5.
        assertEquals(24 + 2 * (float) player.getAttributeValue(Attributes.f_22281_) + 5, lost(archon), "a hit adds 5 magic damage");
    }

    @Test
    void eclipseScytheReapsToHealTheWielderAndMissesFreely() {
        Item scythe = hold(ModItems.ECLIPSE_SCYTHE);
        assertEquals(InteractionResult.FAIL, use());
        assertEquals(0, cooldown(scythe), "an empty swing costs nothing");
        // A client started on the same player checks that the local copy of the swing also fails
        // and sets no cooldown.
        var local = Minecraft.start(server, player).f_91074_;
        local.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(scythe));
        assertEquals(InteractionResult.FAIL, local.useItem(InteractionHand.MAIN_HAND));
        assertEquals(0, local.m_36335_().getRemaining(scythe), "nor on the client");
        Zombie zombie = zombie(3, 0);
        List<ArchonEntity> archons = List.of(spawn(ModEntities.ARCHON.get(), -3, 0, 0), spawn(ModEntities.ARCHON.get(), 0, 0, 3),
                spawn(ModEntities.ARCHON.get(), 0, 0, -3));
        // Health starts at 1 so the heal shows clearly. 2 + 3 × 6 = 20 is cut to 14, giving 1 + 14
        // = 15.
        player.m_21153_(1);
        use();
        assertEquals(6, lost(zombie));
        assertTrue(archons.stream().allMatch(a -> lost(a) == 12));
        assertEquals(1 + 14, player.m_21223_(), "2 + 3 x 6 heals at most 14");
        assertEquals(240, cooldown(scythe));
        server.runTicks(10);
        // After 10 ticks a melee hit heals 3 more.
        player.attack(zombie);
        assertEquals(1 + 14 + 3, player.m_21223_());
    }

    @Test
    void aegisAxeBracesTheWielderAndPushesThePackAway() {
        Zombie near = zombie(3, 0), far = zombie(7, 0);
        Item axe = hold(ModItems.AEGIS_AXE);
        use();
        // The wielder gets f_19606_ at amplifier 2 and 160 ticks of f_19617_.
        assertEquals(2, player.m_21124_(MobEffects.f_19606_).getAmplifier());
        assertEquals(160, player.m_21124_(MobEffects.f_19617_).m_19557_());
        // The zombie at 3 takes 6 and is pushed along +x; the one at 7 takes nothing.
        assertEquals(List.of(6f, 0f), List.of(lost(near), lost(far)));
        assertTrue(near.m_20184_().f_82479_ > 0);
        player.attack(far);
        assertTrue(far.m_20184_().f_82479_ > 0, "a hit pushes the target away");
        assertEquals(400, cooldown(axe));
    }

    private Map<Item, Integer> dropsOf(EntityType<? extends Mob> type, double... script) {
        // The mob stands at (40, 40), away from the player, and its drops are gathered from a box
        // reaching 10 blocks around it.
        Mob boss = spawn(type, 40, 0, 40);
        // The script is set only after spawning, so only the death and its drops use its draws.
        level.f_46441_ = scripted(script);
        // 100,000 generic damage is more than any of these mobs can survive.
        boss.m_6469_(level.m_269111_().generic(), 100_000);
        Map<Item, Integer> drops = new java.util.HashMap<>();
        for (ItemEntity item : level.m_45976_(ItemEntity.class, new AABB(30, -5, 30, 50, 10, 50))) {
            // Counts are summed per item, since one item can land as several item entities.
            drops.merge(item.m_32055_().m_41720_(), item.m_32055_().m_41613_(), Integer::sum);
            // Each counted entity is removed so a later call in the same test, using the same box,
            // cannot count it again.
            item.m_146870_();
        }
        return drops;
    }

    @Test
    void bossesDropEssencesAndEvokersSometimesOne() {
        // Each boss gives three kinds of essence. Some counts follow from the script, so changing
        // a script value can change these maps.
        assertEquals(Map.of(ModItems.ESSENCE_DARK.get(), 2, ModItems.ESSENCE_RED.get(), 2, ModItems.ESSENCE_ORANGE.get(), 2),
                dropsOf(EntityType.WITHER, 0.5));
        assertEquals(Map.of(ModItems.ESSENCE_GOLD.get(), 1, ModItems.ESSENCE_VIOLET.get(), 2, ModItems.ESSENCE_RAINBOW.get(), 1),
                dropsOf(EntityType.ENDER_DRAGON, 0));
        assertEquals(Map.of(ModItems.ESSENCE_DARK.get(), 1, ModItems.ESSENCE_VIOLET.get(), 1, ModItems.ESSENCE_WHITE.get(), 2),
                dropsOf(EntityType.WARDEN, 0.5));
        assertEquals(Map.of(ModItems.ESSENCE_GREEN.get(), 1, ModItems.ESSENCE_YELLOW.get(), 1, ModItems.ESSENCE_BLUE.get(), 1),
                dropsOf(EntityType.ELDER_GUARDIAN, 0));
        // Two evokers differ only from the second draw on: 0 gives one pink essence and 0.5 gives
        // nothing.
        assertEquals(Map.of(ModItems.ESSENCE_PINK.get(), 1), dropsOf(EntityType.EVOKER, 0, 0));
        assertEquals(Map.of(), dropsOf(EntityType.EVOKER, 0, 0.5));
        // A zombie drops no essence.
        assertEquals(Map.of(), dropsOf(EntityType.ZOMBIE, 0));
    }
}
