/*
 * Checks the gameplay of each wish effect. It covers the modifiers an effect adds, the periodic
 * work done when little of an effect remains, the hooks that act on hits, kills and incoming
 * damage, the doubling of kill experience and of harvest drops, the per-tick work on the player,
 * and the astral light block. Most tests give an effect with holdFor and run exactly one tick, so
 * the effect's work runs once. Random rolls are fixed by assigning a scripted source to the
 * level's random just before the action, so the values asserted follow from the answers in that
 * script.
 */
package com.pelderio.wish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelderio.ModTest;
import com.pelderio.archon.ArchonEntity;
import com.pelderio.block.AstralLightBlock;
import com.pelderio.registry.ModBlocks;
import com.pelderio.registry.ModEffects;
import com.pelderio.registry.ModEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class EffectTest extends ModTest {
    /** Gives the effect for exactly one ambient run: its periodic work is due when 20 ticks remain. */
    private void holdFor(LivingEntity entity, MobEffect effect, int ticks) { entity.m_7292_(new MobEffectInstance(effect, ticks)); }

    /**
     * Collects the stacks of every item entity in a 100 by 100 box around the origin, so drops
     * from blocks broken near the player are counted.
     */
    private List<ItemStack> drops() { return level.m_45976_(ItemEntity.class, new AABB(-50, -64, -50, 50, 100, 50)).stream().map(ItemEntity::m_32055_).toList(); }

    @Test
    void modifiersLastAsLongAsTheEffectAndHealthFollowsTheirEnd() {
        // Green lasts 40 ticks here, so running 40 ticks lets it expire and shows that its
        // modifiers leave with it: 28 falls back to 20.
        holdFor(player, ModEffects.GREEN.get(), 40);
        assertEquals(28, player.m_21233_());
        player.m_21153_(28);
        server.runTicks(40);
        assertFalse(player.m_21023_(ModEffects.GREEN.get()));
        assertEquals(20, player.m_21233_());
        assertEquals(20, player.m_21223_(), "health is clamped to the lowered maximum");

        // Dark adds modifiers that the asserts pin down: a base of 1 goes to 10, 20 goes to 12, a
        // base of 4 is multiplied by 1.4, a base of 0.1 is multiplied by 1.3, and a fourth
        // attribute reads 4.
        holdFor(player, ModEffects.DARK.get(), 1000);
        assertEquals(10, player.getAttributeValue(Attributes.f_22281_));
        assertEquals(12, player.m_21233_());
        assertEquals(4 * 1.4, player.getAttributeValue(Attributes.f_22283_), 1.0E-9);
        assertEquals(0.1 * 1.3, player.getAttributeValue(Attributes.f_22279_), 1.0E-9);
        assertEquals(4, player.getAttributeValue(Attributes.f_22284_));
        player.m_21153_(5);
        // Removing the effect by hand drops the modifiers at once, so 10 returns to its base of 1.
        player.m_21195_(ModEffects.DARK.get());
        assertEquals(1, player.getAttributeValue(Attributes.f_22281_));
        assertEquals(5, player.m_21223_(), "health below the maximum is left alone");
    }

    @Test
    void greenHealsCleansesFeedsGrowsCropsAndTendsAnimals() {
        BlockPos crop = new BlockPos(1, 0, 1);
        level.m_46597_(crop, Blocks.WHEAT.m_49966_());
        Cow cow = spawn(EntityType.COW, 4, 0, 0);
        cow.m_21153_(5);
        player.m_21153_(10);
        player.m_36324_().setFoodLevel(10);
        // Three other effects are given first, so that green's cleansing has something to remove.
        for (MobEffect harm : List.of(MobEffects.f_19614_, MobEffects.f_19612_, MobEffects.f_19615_)) player.m_7292_(new MobEffectInstance(harm, 200));
        holdFor(player, ModEffects.GREEN.get(), 20);
        // The four scripted answers are consumed by green's single run. With them the run grows
        // the wheat at crop by one stage and mends the cow at (4, 0, 0).
        level.f_46441_ = scripted(6.5 / 11, 1.5 / 3, 6.5 / 11, 0);
        // With 20 ticks left the run is due. The player goes from 10 to 12, the food level from 10
        // to 11, the crop reaches age 2 and the cow goes from 5 to 6.
        server.tick();
        assertEquals(12, player.m_21223_());
        // Green itself is filtered out, so an empty list means every other effect was removed.
        assertEquals(List.of(), player.m_21220_().stream().filter(e -> e.m_19544_() != ModEffects.GREEN.get()).toList());
        assertEquals(11, player.m_36324_().getFoodLevel());
        assertEquals(2, level.m_8055_(crop).m_61143_(CropBlock.AGE));
        assertEquals(6, cow.m_21223_());
    }

    @Test
    void redBurnsAndWhiteFreezesTheHostilesNearby() {
        // The near zombie stands 3 blocks away, the far one 8 blocks away, and the cow 3 blocks
        // away on the other side. This separates the reach of the effect from its choice of
        // hostile targets.
        Zombie near = spawn(EntityType.ZOMBIE, 3, 0, 0), far = spawn(EntityType.ZOMBIE, 8, 0, 0);
        Cow cow = spawn(EntityType.COW, -3, 0, 0);
        player.m_20254_(5);
        holdFor(player, ModEffects.RED.get(), 20);
        server.tick();
        assertFalse(player.isOnFire());
        assertTrue(near.isOnFire());
        assertFalse(far.isOnFire() || cow.isOnFire());

        // The far zombie is given 190 beforehand, so the second white run can show the upper
        // bound.
        far.m_146917_(190);
        holdFor(player, ModEffects.WHITE.get(), 20);
        // The player is given 50, and the white run takes it to 0 instead of adding to it.
        player.m_146917_(50);
        server.tick();
        assertEquals(0, player.m_146891_());
        assertEquals(40, near.m_146891_());
        assertEquals(190, far.m_146891_(), "8 blocks is out of reach");
        // Moving far to 5.5 brings it into reach. A white run would carry it past 190, but it
        // stops at 200.
        far.m_6027_(5.5, 0, 0.5);
        holdFor(player, ModEffects.WHITE.get(), 20);
        server.tick();
        assertEquals(140 + 60, far.m_146891_(), "never past the freezing point plus 60");
        // The near zombie was hit by both white runs, and its effect has amplifier 2.
        assertEquals(2, near.m_21124_(MobEffects.f_19597_).getAmplifier());
    }

    @Test
    void pinkBreedsHealsFriendsAndWeakensCloseHostiles() {
        // The adult and the calf are each 5 blocks away. Setting the calf's age to -24000 shows
        // that pink only breeds animals old enough.
        Cow adult = spawn(EntityType.COW, 5, 0, 0), calf = spawn(EntityType.COW, -5, 0, 0);
        calf.setAge(-24000);
        Wolf pet = spawn(EntityType.WOLF, 0, 0, 4), stray = spawn(EntityType.WOLF, 0, 0, -4);
        // Only pet is tamed by the player. Stray gets no healing, and this shows that healing goes
        // to friends, not to every wolf.
        pet.tame(player);
        ServerPlayer friend = join(new BlockPos(3, 0, 3), 0);
        // The close zombie stands at 4 blocks and the distant one at 7, which brackets the reach
        // of the weakening.
        Zombie close = spawn(EntityType.ZOMBIE, 4, 0, 0), distant = spawn(EntityType.ZOMBIE, -7, 0, 0);
        // Everyone starts at 4. Pet and friend gain 2, while the player holding the effect gains
        // only 1.
        for (LivingEntity hurt : List.of(pet, stray, friend, player)) hurt.m_21153_(4);
        holdFor(player, ModEffects.PINK.get(), 20);
        server.tick();
        assertTrue(adult.isInLove() && adult.getLoveCause() == player);
        assertFalse(calf.isInLove());
        assertEquals(List.of(6f, 4f, 6f, 5f), List.of(pet.m_21223_(), stray.m_21223_(), friend.m_21223_(), player.m_21223_()));
        assertTrue(close.m_21023_(MobEffects.f_19613_));
        assertFalse(distant.m_21023_(MobEffects.f_19613_));
    }

    @Test
    void limePushesHostilesAwayAndMagentaPullsExperience() {
        // One zombie is 3 blocks to the side. The other is directly above, with no horizontal
        // offset.
        Zombie side = spawn(EntityType.ZOMBIE, 3, 0, 0), above = spawn(EntityType.ZOMBIE, 0, 3, 0);
        holdFor(player, ModEffects.LIME.get(), 20);
        server.tick();
        // Side started at x 3.5. It must end more than 0.8 further out and above 0.2.
        assertTrue(side.m_20185_() > 3.5 + 0.8 && side.m_20186_() > 0.2, "pushed away and up: " + side.m_20182_());
        assertEquals(0.5, above.m_20185_(), 1.0E-9, "one straight above has no direction to be pushed in");

        // The orbs sit 9 and 20 blocks from the player. The asserts show the nearer orb drawn in
        // and the farther one left where it was.
        ExperienceOrb near = new ExperienceOrb(level, 9.5, 0, 0.5, 3), far = new ExperienceOrb(level, 20.5, 0, 0.5, 3);
        level.m_7967_(near);
        level.m_7967_(far);
        holdFor(player, ModEffects.MAGENTA.get(), 20);
        server.tick();
        // The near orb ends exactly at (0.5, 0.5, 0.5).
        assertEquals(new Vec3(0.5, 0.5, 0.5), near.m_20182_());
        assertEquals(new Vec3(20.5, 0, 0.5), far.m_20182_());
    }

    @Test
    void goldLiftsHarmfulEffectsAndCyanItsThree() {
        // Six effects are given. Cyan removes the three checked first, keeps the fourth and adds a
        // new one. Gold then removes two of the remaining ones and leaves one in place.
        for (MobEffect e : List.of(MobEffects.f_19614_, MobEffects.f_19597_, MobEffects.f_19596_, MobEffects.f_216964_, MobEffects.f_19610_, MobEffects.f_19604_)) {
            player.m_7292_(new MobEffectInstance(e, 200));
        }
        holdFor(player, ModEffects.CYAN.get(), 20);
        server.tick();
        assertFalse(player.m_21023_(MobEffects.f_216964_) || player.m_21023_(MobEffects.f_19610_) || player.m_21023_(MobEffects.f_19604_));
        assertTrue(player.m_21023_(MobEffects.f_19614_) && player.m_21023_(MobEffects.f_19600_));
        holdFor(player, ModEffects.GOLD.get(), 20);
        server.tick();
        assertFalse(player.m_21023_(MobEffects.f_19614_) || player.m_21023_(MobEffects.f_19597_));
        assertTrue(player.m_21023_(MobEffects.f_19596_));
    }

    @Test
    void combatEffectsActOnHitsAndKills() {
        Zombie zombie = spawn(EntityType.ZOMBIE, 1, 0, 0);
        // Dark makes the player's hit deal 10, taking the zombie from 20 to 10. It returns 30% of
        // that as health, so the player goes from 1 to 4.
        holdFor(player, ModEffects.DARK.get(), 1000);
        player.m_21153_(1);
        player.attack(zombie);
        assertEquals(10, zombie.m_21223_());
        assertEquals(4, player.m_21223_(), "30% of the 10 dealt");
        // Ten ticks pass so that the second hit lands. That hit removes the last 10, heals 3 more
        // and adds 4 for the kill: 4 + 3 + 4 = 11.
        server.runTicks(10);
        player.attack(zombie);
        assertTrue(zombie.isRemoved());
        assertEquals(4 + 3 + 4, player.m_21223_(), "and 4 for the kill");
        player.m_21195_(ModEffects.DARK.get());

        Zombie attacker = spawn(EntityType.ZOMBIE, -1, 0, 0);
        holdFor(player, ModEffects.SILVER.get(), 1000);
        // Under silver, an attack from the zombie sends 1.2 back to it.
        attacker.m_7327_(player);
        assertEquals(20 - 1.2f, attacker.m_21223_(), 1.0E-5);
        // Damage built from this other source with the attacker is not sent back, and the zombie
        // stays at 18.8.
        player.m_6469_(level.m_269111_().m_269374_(attacker), 10);
        assertEquals(20 - 1.2f, attacker.m_21223_(), 1.0E-5, "thorns are not reflected");

        ArchonEntity archon = spawn(ModEntities.ARCHON.get(), 0, 0, 2);
        holdFor(player, ModEffects.CYAN.get(), 1000);
        // The Archon starts at 70. The 3 the player deals is doubled to 6, which leaves 64.
        player.attack(archon);
        assertEquals(70 - (1 + 2) * 2, archon.m_21223_(), "cyan doubles the 3 it deals to an Archon");

        Zombie victim = spawn(EntityType.ZOMBIE, 2, 0, 0);
        holdFor(player, ModEffects.RED.get(), 1000);
        holdFor(player, ModEffects.WHITE.get(), 1000);
        // One hit under both red and white leaves 100 fire ticks, 60 on the second counter and an
        // amplifier of 2 on the victim.
        player.attack(victim);
        assertEquals(100, victim.getRemainingFireTicks());
        assertEquals(60, victim.m_146891_());
        assertEquals(2, victim.m_21124_(MobEffects.f_19597_).getAmplifier());
    }

    @Test
    void selfInflictedAndUnattributedDamageSkipCombatEffects() {
        holdFor(player, ModEffects.DARK.get(), 1000);
        player.m_21153_(5);
        // Damage the player deals to itself, and damage with no source entity, each take 1 and
        // heal nothing, so 5 ends at 3.
        player.m_6469_(level.m_269111_().m_269075_(player), 1);
        server.runTicks(10);
        player.m_6469_(level.m_269111_().m_269425_(), 1);
        assertEquals(3, player.m_21223_());
    }

    @Test
    void magentaYellowAndVioletRollAtTheirEdges() {
        holdFor(player, ModEffects.MAGENTA.get(), 1000);
        Zombie zombie = spawn(EntityType.ZOMBIE, 1, 0, 0);
        // Magenta's curse roll succeeds only below 0.3: 0.30 fails, and 0.2999 then succeeds.
        level.f_46441_ = scripted(0.30);
        player.attack(zombie);
        assertTrue(zombie.m_21220_().isEmpty());
        server.runTicks(10);
        // The second answer, 0.1, lands on the first of the five curses.
        level.f_46441_ = scripted(0.2999, 0.1);
        player.attack(zombie);
        assertTrue(zombie.m_21023_(MobEffects.f_19615_), "the first of the five curses");
        player.m_21195_(ModEffects.MAGENTA.get());

        holdFor(player, ModEffects.YELLOW.get(), 1000);
        Zombie target = spawn(EntityType.ZOMBIE, 10, 0, 0);
        // The crowd stands 2 to 4 blocks beyond the target, within reach of the forks.
        List<Zombie> crowd = List.of(spawn(EntityType.ZOMBIE, 12, 0, 0), spawn(EntityType.ZOMBIE, 13, 0, 0), spawn(EntityType.ZOMBIE, 14, 0, 0));
        // Yellow forks only below 0.15. Once it forks, two of the three crowd members lose 2 each,
        // going from 20 to 18.
        level.f_46441_ = scripted(0.15);
        player.attack(target);
        assertEquals(0, crowd.stream().filter(z -> z.m_21223_() < 20).count());
        server.runTicks(10);
        level.f_46441_ = scripted(0.1499);
        player.attack(target);
        assertEquals(2, crowd.stream().filter(z -> z.m_21223_() == 18).count(), "two forks of at least 2");

        holdFor(player, ModEffects.VIOLET.get(), 1000);
        // Violet dodges a projectile below 0.35, so 0.3499 leaves the player at 20.
        level.f_46441_ = scripted(0.3499);
        player.m_6469_(level.m_269111_().arrow(zombie, zombie), 4);
        assertEquals(20, player.m_21223_(), "dodged");
        // An answer of 0.35 lets the arrow hit for 4. Then a melee hit with a roll of 0 also
        // lands, because only projectiles are dodged: 20 - 4 - 4 = 12.
        level.f_46441_ = scripted(0.35);
        player.m_6469_(level.m_269111_().arrow(zombie, zombie), 4);
        server.runTicks(10);
        level.f_46441_ = scripted(0);
        player.m_6469_(level.m_269111_().mobAttack(zombie), 4);
        assertEquals(12, player.m_21223_(), "only projectiles are dodged");
    }

    @Test
    void goldOrRainbowDoublesTheExperienceOfAKill() {
        Zombie plain = spawn(EntityType.ZOMBIE, 1, 0, 0), golden = spawn(EntityType.ZOMBIE, -1, 0, 0);
        plain.m_21153_(1);
        golden.m_21153_(1);
        // The first kill happens before rainbow is given and drops 5 experience. The second kill
        // happens under rainbow and drops 10.
        player.attack(plain);
        holdFor(player, ModEffects.RAINBOW.get(), 1000);
        player.attack(golden);
        assertEquals(List.of(5, 10), level.m_45976_(ExperienceOrb.class, new AABB(-5, -5, -5, 5, 5, 5)).stream().map(ExperienceOrb::getValue).toList());
    }

    @Test
    void orangeSometimesDoublesTheDropsOfAHarvestedBlock() {
        holdFor(player, ModEffects.ORANGE.get(), 1000);
        // Four dirt blocks test four cases: a failed roll, a passed roll, a block with a block
        // entity, and a break in creative.
        BlockPos a = new BlockPos(2, 0, 0), b = new BlockPos(3, 0, 0), c = new BlockPos(4, 0, 0), d = new BlockPos(5, 0, 0);
        for (BlockPos p : List.of(a, b, c, d)) level.m_46597_(p, Blocks.DIRT.m_49966_());
        level.setBlockEntity(new BlockEntity(c));
        // Orange doubles below 0.3. A gives one drop, b gives two, c keeps one because of its
        // block entity, and d gives none in creative. That makes 4, and all of them are dirt.
        level.f_46441_ = scripted(0.30);
        player.breakBlock(a);
        level.f_46441_ = scripted(0.2999);
        player.breakBlock(b);
        player.breakBlock(c);
        player.setGameMode(net.minecraft.world.level.GameType.CREATIVE);
        player.breakBlock(d);
        assertEquals(1 + 2 + 1, drops().size());
        assertTrue(drops().stream().allMatch(s -> s.m_150930_(Items.DIRT)));
    }

    @Test
    void playerTickLightsFreezesWaterAndBringsHarmony() {
        // Four wishes held together, each for 1000 ticks, are enough to bring all four harmony
        // effects asserted below.
        holdFor(player, ModEffects.GOLD.get(), 1000);
        holdFor(player, ModEffects.YELLOW.get(), 1000);
        holdFor(player, ModEffects.WHITE.get(), 1000);
        holdFor(player, ModEffects.CYAN.get(), 1000);
        BlockPos water = new BlockPos(2, -1, 0), deep = new BlockPos(-2, -1, 0);
        level.m_46597_(water, Blocks.f_49990_.m_49966_());
        level.m_46597_(deep, Blocks.f_49990_.m_49966_());
        // The block above deep is also filled. This shows that only water open above is frozen.
        level.m_46597_(deep.m_7494_(), Blocks.f_49990_.m_49966_());
        server.runTicks(20);
        // Yellow places a light of level 14 one block above the player's feet.
        BlockState light = level.m_8055_(new BlockPos(0, 1, 0));
        assertTrue(light.m_60713_(ModBlocks.ASTRAL_LIGHT.get()));
        assertEquals(14, light.m_61143_(AstralLightBlock.LEVEL));
        ServerPlayer roofed = join(new BlockPos(6, 0, 6), 0);
        // With stone in the block above, the roofed player's light goes to its feet at level 11.
        level.m_46597_(new BlockPos(6, 1, 6), Blocks.STONE.m_49966_());
        holdFor(roofed, ModEffects.YELLOW.get(), 1000);
        server.runTicks(4);
        assertEquals(11, level.m_8055_(new BlockPos(6, 0, 6)).m_61143_(AstralLightBlock.LEVEL), "yellow lights the feet when the block above is taken");
        assertTrue(level.m_8055_(water).m_60713_(Blocks.f_50449_));
        assertTrue(level.m_8055_(deep).m_60713_(Blocks.f_49990_), "water under water stays liquid");
        for (MobEffect harmony : List.of(MobEffects.f_19617_, MobEffects.f_19606_, MobEffects.f_19605_, MobEffects.f_19600_)) {
            assertTrue(player.m_21023_(harmony), "four wishes bring all four");
        }
        player.m_21195_(ModEffects.WHITE.get());
        // Once white is removed, 121 ticks are enough for the frozen block to turn back into
        // water.
        server.runTicks(121);
        assertTrue(level.m_8055_(water).m_60713_(Blocks.f_49990_), "frosted ice melts on its scheduled tick");
    }

    @Test
    void astralLightShinesUnseenAndGoesOutAlone() {
        // The time is set to 18000 before the light checks.
        level.m_8615_(18000);
        BlockPos pos = new BlockPos(10, 0, 10), stone = new BlockPos(10, -1, 10);
        // The same call is made on air and on stone, and only the air position takes the light.
        AstralLightBlock.place(level, pos, 9);
        AstralLightBlock.place(level, stone, 9);
        BlockState light = level.m_8055_(pos);
        assertTrue(level.m_8055_(stone).m_60713_(Blocks.STONE), "only air takes a light");
        assertEquals(9, level.m_46803_(pos));
        assertTrue(light.getCollisionShape(level, pos).isEmpty());
        assertEquals(RenderShape.INVISIBLE, light.m_60734_().m_7514_(light));
        // Breaking the light yields no item stacks.
        assertTrue(Block.m_49874_(light, level, pos, null, player, ItemStack.f_41583_).isEmpty());

        // The green wish is held at the light's position. While it is there, the light stays
        // through 15 ticks; once it is removed, the light is gone within another 15.
        WishEntity wish = WishSpawner.spawn(level, WishKind.GREEN, 10.5, 300, 10.5);
        wish.m_6027_(10.5, 0, 10.5);
        wish.m_20242_(true);
        server.runTicks(15);
        assertTrue(level.m_8055_(pos).m_60713_(ModBlocks.ASTRAL_LIGHT.get()));
        wish.m_146870_();
        server.runTicks(15);
        assertTrue(level.m_8055_(pos).m_60795_());
    }
}
