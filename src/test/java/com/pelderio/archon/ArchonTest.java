/*
 * Exercises the Archon on the test world. The tests cover its attributes, goals, spawn rule and
 * egg, and how its Fear form shifts on a timer according to the target's surroundings. They also
 * cover the chill it spreads to nearby players, its damage in bright light, its blink behind a far
 * target, what each form's hit inflicts, its chance to blink away when hurt, and how its form is
 * saved. Most tests give the archon a scripted random source, so each outcome follows from the
 * fractions listed.
 */
package com.pelderio.archon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelderio.ModTest;
import com.pelderio.archon.ArchonEntity.Fear;
import com.pelderio.registry.ModEffects;
import com.pelderio.registry.ModEntities;
import com.pelderio.registry.ModItems;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeSpawnEggItem;

import org.junit.jupiter.api.Test;

class ArchonTest extends ModTest {
    /**
     * Archons stand on the floor at y 0, at the centre of the given block.
     */
    private ArchonEntity archon(int x, int z) { return spawn(ModEntities.ARCHON.get(), x, 0, z); }

    /**
     * 100,000 ticks outlasts every test here.
     */
    private void cyan(ServerPlayer who) { who.m_7292_(new MobEffectInstance(ModEffects.CYAN.get(), 100_000)); }

    @Test
    void archonIsSetUpWithItsAttributesSpawnRuleAndEgg() {
        Set<Fear> forms = new HashSet<>();
        // Twenty fresh archons along z 20. More than one distinct form among them shows the
        // starting form is random.
        for (int i = 0; i < 20; i++) forms.add(archon(20 + i, 20).getFear());
        ArchonEntity archon = archon(0, 20);
        assertEquals(70, archon.m_21223_());
        assertEquals(List.of(5, 2), List.of(archon.f_21345_.getAvailableGoals().size(), archon.f_21346_.getAvailableGoals().size()));
        assertEquals(List.of(70.0, 0.3, 9.0, 6.0, 40.0, 0.6), List.of(Attributes.f_22276_, Attributes.f_22279_, Attributes.f_22281_,
                Attributes.f_22284_, Attributes.f_22277_, Attributes.f_22278_).stream().map(archon::getAttributeValue).toList());
        assertTrue(forms.size() > 1, "each spawns in a random form");
        assertEquals(SpawnPlacements.Type.ON_GROUND, SpawnPlacements.getPlacementType(ModEntities.ARCHON.get()));
        // With m_8615_(18000) and stone at y 2, the rule passes at y 0 under the stone and fails
        // at y 3 on top of it, with every draw 0.
        level.m_8615_(18000);
        level.m_46597_(new BlockPos(9, 2, 9), Blocks.STONE.m_49966_());
        assertTrue(SpawnPlacements.checkSpawnRules(ModEntities.ARCHON.get(), level, MobSpawnType.NATURAL, new BlockPos(9, 0, 9), scripted(0)));
        assertFalse(SpawnPlacements.checkSpawnRules(ModEntities.ARCHON.get(), level, MobSpawnType.NATURAL, new BlockPos(9, 3, 9), scripted(0)));
        ForgeSpawnEggItem egg = (ForgeSpawnEggItem) ModItems.ARCHON_SPAWN_EGG.get();
        assertEquals(ModEntities.ARCHON.get(), egg.getType());
        assertEquals(List.of(0x2A1245, 0xA64DFF), List.of(egg.getColor(0), egg.getColor(1)));
    }

    @Test
    void archonShiftsFormOnItsTimerAfterItsTargetsSurroundings() {
        cyan(player);
        ArchonEntity archon = archon(4, 0);
        level.m_46597_(new BlockPos(4, 2, 0), Blocks.STONE.m_49966_());
        archon.setFear(Fear.VENOM);
        archon.setTarget(player);
        // After 0, 0, 0.5, 0.5 the last value repeats for every later draw, so the random form
        // picked in the final step is the same on every run.
        archon.f_19796_ = scripted(0, 0, 0.5, 0.5);
        // Blocks at the player's feet and head height at the origin; the check after the 300th
        // tick reads this as a target in water.
        level.m_46597_(BlockPos.ZERO, Blocks.f_49990_.m_49966_());
        level.m_46597_(new BlockPos(0, 1, 0), Blocks.f_49990_.m_49966_());
        // After 299 ticks the form is unchanged and one more tick shifts it, so the first shift
        // comes 300 ticks after setup.
        server.runTicks(299);
        assertEquals(Fear.VENOM, archon.getFear());
        server.tick();
        assertEquals(Fear.DROWNING, archon.getFear(), "a target in water");
        // Clearing both blocks and calling m_8615_(18000) gives the dark case. Each later check
        // waits only 200 ticks, so a shift must happen inside each of those windows.
        level.m_46597_(BlockPos.ZERO, Blocks.f_50016_.m_49966_());
        level.m_46597_(new BlockPos(0, 1, 0), Blocks.f_50016_.m_49966_());
        level.m_8615_(18000);
        server.runTicks(200);
        assertEquals(Fear.SHADOW, archon.getFear(), "a target in the dark");
        level.m_8615_(1000);
        server.runTicks(200);
        // With m_8615_(1000) the target is neither in the block nor in the dark, so the form is
        // drawn at random. DROWNING is what the repeating 0.5 yields.
        assertEquals(Fear.DROWNING, archon.getFear(), "otherwise a different form at random");
    }

    @Test
    void archonChillsNearbyPlayersEverySecondAndFadesInBrightLight() {
        level.m_8615_(18000);
        ArchonEntity archon = archon(4, 0);
        archon.setFear(Fear.SHADOW);
        archon.m_21153_(50);
        // Three more players, each 4 blocks from the origin: one plain, one with cyan and one in
        // creative.
        ServerPlayer second = join(new BlockPos(-4, 0, 0), 0), calm = join(new BlockPos(0, 0, 4), 0), creative = join(new BlockPos(0, 0, -4), 0);
        cyan(calm);
        creative.setGameMode(GameType.CREATIVE);
        // One second of 20 ticks takes health from 50 to 54. At 2 per chilled player that counts
        // exactly two, so calm (cyan) and creative are skipped.
        server.runTicks(20);
        assertEquals(54, archon.m_21223_(), "2 for each chilled player");
        assertTrue(player.m_21023_(MobEffects.f_19597_) && second.m_21023_(MobEffects.f_216964_));
        assertFalse(calm.m_21023_(MobEffects.f_19597_) || creative.m_21023_(MobEffects.f_19597_));

        level.m_8615_(6000);
        // Moved 30 blocks from the players. The drop from 54 to 52 in one second after
        // m_8615_(6000) shows that no chill healing was added.
        archon.m_6027_(30.5, 0, 0.5);
        archon.f_19796_ = scripted(0.99);
        server.runTicks(20);
        assertEquals(52, archon.m_21223_(), "light of 12 or more hurts it by 2");
    }

    @Test
    void archonBlinksBehindAFarTargetLookingAway() {
        cyan(player);
        ArchonEntity archon = archon(0, -10);
        archon.setTarget(player);
        // A draw of 0.35 gives no blink: z stays at −9.5, the centre of block −10. At 0.3499 it
        // blinks, so the cutoff lies between these two draws.
        archon.f_19796_ = scripted(0.35);
        server.runTicks(20);
        assertEquals(-9.5, archon.m_20189_(), 1.0E-9);
        archon.f_19796_ = scripted(0.3499);
        server.runTicks(20);
        // It lands 2.5 blocks behind the player on the −z side, away from where the player looks,
        // at the player's x and on the floor.
        assertEquals(new Vec3(0.5, 0, 0.5 - 2.5), archon.m_20182_());
    }

    @Test
    void archonsHitBringsItsFormsFearUnlessTheVictimHasCyan() {
        ArchonEntity archon = archon(1, 0);
        archon.f_19796_ = scripted(0.99);
        archon.m_21153_(40);
        archon.setFear(Fear.SHADOW);
        archon.m_7327_(player);
        // Player health falls from 20 to 11 (9 damage, matching the 9.0 among the attribute values
        // checked above). The archon's health rises from 40 to 44.
        assertEquals(11, player.m_21223_());
        assertTrue(player.m_21023_(MobEffects.f_216964_) && player.m_21023_(MobEffects.f_19610_));
        assertEquals(44, archon.m_21223_());
        // Each step waits 10 ticks and resets the player's health to 20, so every hit in the loop
        // lands on a living target.
        for (Fear fear : List.of(Fear.HEIGHTS, Fear.DROWNING, Fear.FLAME, Fear.VENOM)) {
            server.runTicks(10);
            player.m_21153_(20);
            archon.setFear(fear);
            archon.m_7327_(player);
        }
        assertEquals(1, player.m_21124_(MobEffects.f_19620_).getAmplifier());
        // 300 air less 120 from the one DROWNING hit.
        assertEquals(300 - 120, player.m_20146_());
        assertEquals(120 - 10, player.getRemainingFireTicks(), "set 10 ticks before the last hit");
        assertTrue(player.m_21023_(MobEffects.f_19614_));
        // Air is set to 50, so another 120 taken would reach −70; the result stops at −20 instead.
        player.m_20301_(50);
        archon.setFear(Fear.DROWNING);
        server.runTicks(10);
        player.m_21153_(20);
        archon.m_7327_(player);
        assertEquals(-20, player.m_20146_(), "air never drops below -20");

        // hero has cyan. Hitting it costs the archon 3 health instead of giving it 4, and the
        // FLAME hit sets no fire.
        ServerPlayer hero = join(new BlockPos(-1, 0, 0), 0);
        cyan(hero);
        float before = archon.m_21223_();
        archon.setFear(Fear.FLAME);
        archon.m_7327_(hero);
        assertEquals(before - 3, archon.m_21223_());
        assertFalse(hero.isOnFire());
    }

    @Test
    void archonSometimesBlinksAwayWhenHurt() {
        ArchonEntity archon = archon(10, 10);
        // 0.2 does not trigger a blink, so the archon stays at its spawn point (10.5, 0, 10.5).
        archon.f_19796_ = scripted(0.2);
        archon.m_6469_(level.m_269111_().m_269425_(), 1);
        assertEquals(new Vec3(10.5, 0, 10.5), archon.m_20182_());
        // 10 ticks pass so the second hit registers.
        server.runTicks(10);
        // 0.1999 is below the cutoff and blinks. With 0.25 for every draw after it, the archon
        // lands 6 blocks along +z at (10.5, 0, 16.5), with x unchanged.
        archon.f_19796_ = scripted(0.1999, 0.25);
        archon.m_6469_(level.m_269111_().m_269425_(), 1);
        assertEquals(10.5, archon.m_20185_(), 1.0E-9);
        assertEquals(16.5, archon.m_20189_(), 1.0E-9);
    }

    @Test
    void archonKeepsItsFormWhenSavedAndClampsABadOne() {
        ArchonEntity archon = archon(10, 10);
        archon.setFear(Fear.FLAME);
        CompoundTag saved = archon.saveWithId(new CompoundTag());
        assertEquals(Fear.FLAME, ((ArchonEntity) EntityType.create(saved, level)).getFear());
        // A stored Form above the range (9) loads as VENOM and one below it (−3) as SHADOW, rather
        // than failing to load.
        saved.m_128405_("Form", 9);
        assertEquals(Fear.VENOM, ((ArchonEntity) EntityType.create(saved, level)).getFear());
        saved.m_128405_("Form", -3);
        assertEquals(Fear.SHADOW, ((ArchonEntity) EntityType.create(saved, level)).getFear());
    }
}
