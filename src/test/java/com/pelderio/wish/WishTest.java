/*
 * Checks wish entities, the spawner that drops them around players, the astral commands, the
 * config options and the wish compass. Spawner passes happen once a second, on ticks where the
 * game time is a multiple of 20. nextSecond advances to the next such tick with a scripted random,
 * then restores a seeded one, so the rest of each test runs the same way every time. pick turns a
 * slot in a weighted table into the random value that selects it. The shower state and the config
 * values outlive a single test, which is why defaults resets them after each one.
 */
package com.pelderio.wish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.pelderio.ModTest;
import com.pelderio.block.AstralLightBlock;
import com.pelderio.config.AstralConfig;
import com.pelderio.registry.ModBlocks;
import com.pelderio.registry.ModEffects;
import com.pelderio.registry.ModItems;
import com.pelderio.registry.ModSounds;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WishTest extends ModTest {
    /**
     * The box is wide and tall enough to take in every wish and item the tests create, including
     * wishes spawned as high as 300.
     */
    private static final AABB WORLD = new AABB(-200, -64, -200, 200, 320, 200);

    /** The shower is kept in the spawner's static fields, so it is run out on a world of its own before the next test. */
    @AfterEach
    void defaults() {
        // 31 seconds of ticks cover a full 30-second shower with one second to spare. After that,
        // the config values set by the tests are cleared.
        new net.minecraft.server.MinecraftServer().runTicks(31 * 20);
        AstralConfig.WISH_INTERVAL_SECONDS.set(null);
        AstralConfig.MAX_NEARBY_WISHES.set(null);
        AstralConfig.SHOWER_CHANCE.set(null);
        AstralConfig.WISH_DURATION_MULTIPLIER.set(null);
    }

    private int run(ServerPlayer who, String command) {
        // Returns the command's result: 1 when it succeeded, 0 when it was refused, as the tests
        // assert.
        return server.getCommands().performPrefixedCommand(who.createCommandSourceStack(), command);
    }

    private List<WishEntity> wishes() { return level.m_45976_(WishEntity.class, WORLD); }

    private List<ItemStack> itemsOnGround() { return level.m_45976_(ItemEntity.class, WORLD).stream().map(ItemEntity::m_32055_).toList(); }

    /** Runs the spawner's next once-a-second pass with the level's random answering from the script. */
    private List<WishEntity> nextSecond(double... script) {
        level.f_46441_ = scripted(script);
        // Runs just far enough to reach the next multiple of 20. For example, at time 37 it runs 3
        // ticks to reach 40.
        server.runTicks(20 - (int) (level.m_46467_() % 20));
        level.f_46441_ = RandomSource.create(7);
        return wishes();
    }

    /**
     * The midpoint of slot in total equal slices. For example, pick(99, 198) = 99.5 / 198, just
     * above 0.5.
     */
    private static double pick(int slot, int total) { return (slot + 0.5) / total; }

    @Test
    void wishCommandSummonsTheWishAboveTheOperator() throws Exception {
        ServerPlayer otherOperator = join(new BlockPos(40, 0, 40), 2);
        // The wish appears at the operator's x and z, 22 above. The confirmation names the kind
        // and is also sent to the other operator.
        assertEquals(1, run(player, "/astral wish gold"));
        WishEntity wish = wishes().get(0);
        assertEquals(WishKind.GOLD, wish.getKind());
        assertEquals(new Vec3(0.5, 22, 0.5), wish.m_20182_());
        Component ok = player.chatMessages.get(0);
        assertEquals("message.astral.command_ok", ok.getKey());
        assertEquals("wish.astral.gold", ((Component) ok.getArgs()[0]).getKey());
        assertTrue(otherOperator.chatMessages.get(0).getString().contains(ok.getString()));

        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        // The colour argument completes to 15 suggestions.
        var suggestions = dispatcher.getCompletionSuggestions(dispatcher.parse("astral wish ", player.createCommandSourceStack())).get();
        assertEquals(15, suggestions.getList().size());
    }

    @Test
    void unknownColoursConsolesAndNonOperatorsAreRefused() {
        assertEquals(0, run(player, "/astral wish purple"));
        assertEquals("message.astral.command_unknown", player.chatMessages.get(0).getKey());
        assertEquals("purple", player.chatMessages.get(0).getArgs()[0]);

        // From the console the command fails with the message asking for a player.
        assertEquals(0, server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "astral wish gold"));
        assertEquals("A player is required to run this command here", server.log.get(0).getString());

        ServerPlayer guest = join(new BlockPos(3, 0, 3), 0);
        // A player joined at level 0 sees "Unknown command" and no wish is made.
        assertEquals(0, run(guest, "/astral wish gold"));
        assertEquals("Unknown command", guest.chatMessages.get(0).getString());
        assertTrue(wishes().isEmpty());
    }

    @Test
    void wishFallsLightsItsPathAndGrantsItsEffect() {
        // A wish falling from 10 drops 0.17 a tick, and each block it passes lights at level 13.
        WishEntity wish = WishSpawner.spawn(level, WishKind.GREEN, 0.5, 10, 0.5);
        server.runTicks(3);
        assertEquals(10 - 3 * 0.17, wish.m_20186_(), 1.0E-9);
        BlockState light = level.m_8055_(wish.m_20183_());
        assertTrue(light.m_60713_(ModBlocks.ASTRAL_LIGHT.get()));
        assertEquals(13, light.m_61143_(AstralLightBlock.LEVEL));

        // Within 60 more ticks it reaches the player and is caught. The effect lasts about 12000
        // ticks, a message appears on the action bar, and no essence is dropped.
        server.runTicks(60);
        assertTrue(wish.isRemoved());
        assertTrue(player.m_21124_(ModEffects.GREEN.get()).m_19557_() > 12000 - 60);
        assertEquals(List.of("message.astral.wish_green"), keys(player.actionBarMessages));
        assertTrue(itemsOnGround().isEmpty());
    }

    @Test
    void rareCatchesAreBroadcastAndRainbowWeavesInThreeMore() {
        ServerPlayer other = join(new BlockPos(30, 0, 30), 0);
        // Caught in one tick, rainbow gives itself plus three non-rare kinds, four effects in all.
        // The catch is announced to the other player.
        WishSpawner.spawn(level, WishKind.RAINBOW, 0.5, 2.5, 0.5);
        server.tick();
        List<WishKind> held = List.of(WishKind.values()).stream().filter(k -> player.m_21023_(k.effect())).toList();
        assertEquals(4, held.size());
        assertTrue(held.contains(WishKind.RAINBOW));
        assertEquals(3, held.stream().filter(k -> !k.rare).count());
        assertEquals("message.astral.wish_broadcast", other.chatMessages.get(0).getKey());

        WishEntity gold = WishSpawner.spawn(level, WishKind.GOLD, 20.5, 30, 20.5);
        WishEntity green = WishSpawner.spawn(level, WishKind.GREEN, 25.5, 30, 25.5);
        server.tick();
        // A rare gold wish falls 0.40 a tick and sways sideways, while a common green one keeps
        // its x.
        assertEquals(30 - 0.40, gold.m_20186_(), 1.0E-9);
        assertTrue(gold.m_20185_() != 20.5, "rare kinds sway");
        assertEquals(25.5, green.m_20185_());
    }

    @Test
    void uncaughtWishesLeaveTheirEssenceOnLandingInWaterOrWithAge() {
        level.m_46597_(new BlockPos(40, 5, 40), Blocks.f_49990_.m_49966_());
        // One wish lands, one falls into water, and one starting at 300 runs out of time after
        // 1501 ticks. Each uncaught wish leaves the essence of its own colour.
        WishEntity landing = WishSpawner.spawn(level, WishKind.RED, 20.5, 1, 20.5);
        WishEntity drowning = WishSpawner.spawn(level, WishKind.BLUE, 40.5, 5.5, 40.5);
        WishEntity old = WishSpawner.spawn(level, WishKind.LIME, -20.5, 300, -20.5);
        server.runTicks(10);
        assertTrue(landing.isRemoved() && drowning.isRemoved());
        assertFalse(old.isRemoved());
        server.runTicks(1491);
        assertTrue(old.isRemoved());
        assertEquals(Set.of(ModItems.ESSENCE_RED.get(), ModItems.ESSENCE_BLUE.get(), ModItems.ESSENCE_LIME.get()),
                Set.copyOf(itemsOnGround().stream().map(ItemStack::m_41720_).toList()));
    }

    @Test
    void wishKeepsItsKindAndCalmWhenSavedAndLoaded() {
        WishEntity wish = WishSpawner.spawn(level, WishKind.DARK, 50.5, 100, 50.5);
        wish.setCalm(true);
        // Saving and creating from the tag keeps the kind. Once added and ticked, the calm dark
        // wish falls 0.22.
        Entity loaded = EntityType.create(wish.saveWithId(new net.minecraft.nbt.CompoundTag()), level);
        assertEquals(WishKind.DARK, ((WishEntity) loaded).getKind());
        level.m_7967_(loaded);
        loaded.m_8119_();
        assertEquals(100 - 0.22, loaded.m_20186_(), 1.0E-9, "a calm dark wish falls at 0.22");
    }

    @Test
    void spawnerDropsAWishNearThePlayerNowAndThen() {
        AstralConfig.WISH_INTERVAL_SECONDS.set(10);
        // With this script and a 10-second interval, the pass makes a blue wish at (0.5, 45,
        // 13.5). The spawn sound plays at the player's x, and no action-bar notice is given.
        WishEntity wish = nextSecond(0, pick(99, 198), 0.25, 0.5).get(0);
        assertEquals(WishKind.BLUE, wish.getKind());
        assertEquals(new Vec3(0.5, 45, 13.5), wish.m_20182_());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == ModSounds.WISH_SPAWN.get() && s.x() == player.m_20185_()));
        assertTrue(player.actionBarMessages.isEmpty());
    }

    @Test
    void kindsFollowTheDayTheNightAndTheShower() {
        AstralConfig.WISH_INTERVAL_SECONDS.set(10);
        // Slot 90 of 198 picks gold, and a rare kind also shows a falling notice.
        assertEquals(WishKind.GOLD, nextSecond(0, pick(90, 198), 0.25, 0.5).get(0).getKind());
        assertEquals(List.of("message.astral.wish_rare_falling.gold"), keys(player.actionBarMessages));
        wishes().forEach(Entity::m_146870_);
        // Outside a shower, slot 158 of 198 is cyan. During the shower below, slot 158 of 207
        // picks rainbow instead.
        assertEquals(WishKind.CYAN, nextSecond(0, pick(158, 198), 0.25, 0.5).get(0).getKind(), "no rainbow outside a shower");
        wishes().forEach(Entity::m_146870_);
        // At time 14000 of a day, an extra first answer of 0.99 is consumed, and slot 90 now picks
        // dark rather than gold.
        level.m_8615_(24000L * 1000 + 14000);
        assertEquals(WishKind.DARK, nextSecond(0.99, 0, pick(90, 198), 0.25, 0.5).get(0).getKind());
    }

    @Test
    void noWishFallsPastTheNearbyCapOrIntoAnUnloadedColumn() {
        AstralConfig.WISH_INTERVAL_SECONDS.set(10);
        // At view distance 0, the spot these answers pick is unloaded, so nothing spawns there.
        server.viewDistance = 0;
        assertTrue(nextSecond(0, 0, 0.625, 0).isEmpty(), "(-4, -4) lies in an unloaded chunk");
        server.viewDistance = 8;
        assertEquals(1, nextSecond(0, 0, 0.625, 0).size());
        // The green wish 60 blocks away is still within 64, so with the one just made the nearby
        // count is two.
        WishSpawner.spawn(level, WishKind.GREEN, 60.5, 60, 0.5);
        assertEquals(2, nextSecond(0, 0, 0.5, 0).size(), "two within 64 blocks hold back a third");
        AstralConfig.MAX_NEARBY_WISHES.set(3);
        assertEquals(3, nextSecond(0, 0, 0.5, 0).size());
    }

    @Test
    void durationScalesWithTheMultiplier() {
        // A multiplier of 0.1 gives 1800 for dark. A value of 0.001 is out of range and leaves
        // green at its full 12000.
        AstralConfig.WISH_DURATION_MULTIPLIER.set(0.1);
        WishSpawner.spawn(level, WishKind.DARK, 0.5, 2.2, 0.5);
        server.tick();
        assertEquals(1800, player.m_21124_(ModEffects.DARK.get()).m_19557_());
        AstralConfig.WISH_DURATION_MULTIPLIER.set(0.001);
        WishSpawner.spawn(level, WishKind.GREEN, 0.5, 2.2, 0.5);
        server.tick();
        assertEquals(12000, player.m_21124_(ModEffects.GREEN.get()).m_19557_(), "out of range reads the default 1.0");
    }

    @Test
    void showerGivesEveryPlayerTwoWishesASecondForThirtySeconds() {
        // The 36000-second interval keeps ordinary spawns out of the way, so only the shower adds
        // wishes.
        AstralConfig.WISH_INTERVAL_SECONDS.set(36000);
        ServerPlayer other = join(new BlockPos(100, 0, 100), 0);
        assertEquals(1, run(player, "/astral shower"));
        assertEquals("message.astral.shower_start", other.chatMessages.get(0).getKey());
        assertEquals(2, level.sounds.stream().filter(s -> s.sound() == ModSounds.WISH_SHOWER.get()).count());
        double rainbow = pick(158, 207);
        // Each player's wish uses three answers with the rainbow slot first, and one more answer
        // follows at the end. All four wishes are rainbow, two per player, even though the cap is
        // two.
        List<WishEntity> first = nextSecond(rainbow, 0.25, 0.5, rainbow, 0.25, 0.5, rainbow, 0.25, 0.5, rainbow, 0.25, 0.5, 0.99);
        assertEquals(4, first.size(), "two each, past the cap of two");
        assertTrue(first.stream().allMatch(w -> w.getKind() == WishKind.RAINBOW));
        Set<UUID> seen = new HashSet<>();
        for (int tick = 0; tick < 31 * 20; tick++) {
            server.tick();
            // A wish is credited to the player when it is closer to the player than to the other.
            // Its UUID is counted only once, however many ticks it is seen.
            wishes().stream().filter(w -> w.m_20280_(player) < w.m_20280_(other)).forEach(w -> {
                if (seen.add(w.m_20148_())) {
                    double d = Math.hypot(w.m_20185_() - player.m_20185_(), w.m_20189_() - player.m_20189_());
                    assertTrue(d >= 5 && d <= 29, "shower wishes fall 6 to 28 blocks away: " + d);
                }
            });
        }
        // Two wishes a second for the player over 30 passes: 2 * 29 + 2 = 60.
        assertEquals(2 * 29 + 2, seen.size());
    }

    @Test
    void nightlyRollStartsOneShowerANight() {
        AstralConfig.SHOWER_CHANCE.set(1.0);
        AstralConfig.WISH_INTERVAL_SECONDS.set(36000);
        // The clock starts 20 ticks short of 13000 on day 1001, and 40 seconds run past that
        // point. With a chance of 1.0, exactly one shower starts.
        level.m_8615_(24000L * 1001 + 12980);
        server.runTicks(20 * 40);
        assertEquals(List.of("message.astral.shower_start"), keys(player.chatMessages));
    }

    @Test
    void compassPointsToTheNearestWish() {
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.WISH_COMPASS.get()));
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(List.of("message.astral.compass_none"), keys(player.actionBarMessages));
        server.runTicks(40);
        // Pink is 10 blocks north and red 60 blocks east, so the compass reports pink: 10 blocks,
        // north, height 30.
        WishSpawner.spawn(level, WishKind.PINK, 0.5, 30, -9.5);
        WishSpawner.spawn(level, WishKind.RED, 60.5, 5, 0.5);
        player.useItem(InteractionHand.MAIN_HAND);
        Component found = player.actionBarMessages.get(1);
        assertEquals("message.astral.compass_found", found.getKey());
        assertEquals("wish.astral.pink", ((Component) found.getArgs()[0]).getKey());
        assertEquals(10, found.getArgs()[1]);
        assertEquals("direction.astral.n", ((Component) found.getArgs()[2]).getKey());
        assertEquals(30, found.getArgs()[3]);
        // A third use within 40 ticks of the second passes and adds no message.
        assertEquals(InteractionResult.PASS, player.useItem(InteractionHand.MAIN_HAND), "cooling down for 40 ticks");
        assertEquals(2, player.actionBarMessages.size());
    }
}
