/*
 * Tests the magic pillow item in the ModTest world. Each test equips a pillow in one slot,
 * advances the server with tick or runTicks, and then checks health, abilities, effects,
 * action-bar message keys and pocket contents. The wear, pocketOf and drop helpers share the
 * inherited player, level and server. A pillow's pocket is reached through PocketStorage, keyed by
 * the UUID that PillowUtil.ensureId attaches to the stack. After every test
 * AstralConfig.PILLOW_GUARD_ENABLED is set back to null, so a test that turns the guard off does
 * not carry that into the next test.
 */
package com.pelderio.pillow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelderio.ModTest;
import com.pelderio.config.AstralConfig;
import com.pelderio.registry.ModEffects;
import com.pelderio.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PillowTest extends ModTest {
    @AfterEach
    void defaults() { AstralConfig.PILLOW_GUARD_ENABLED.set(null); }

    /**
     * Returns the same stack it put in the slot, so a caller can find that pillow's pocket through
     * pocketOf.
     */
    private ItemStack wear(EquipmentSlot slot) {
        ItemStack pillow = new ItemStack(ModItems.MAGIC_PILLOW.get());
        player.setItemSlot(slot, pillow);
        return pillow;
    }

    /**
     * Calls ensureId every time; pocketsSurviveSavingKeyedByThePillowsId shows it gives the same
     * UUID on a second call, so repeated lookups reach the same pocket.
     */
    private PocketInventory pocketOf(ItemStack pillow) { return PocketStorage.get(server).pocket(PillowUtil.ensureId(pillow)); }

    /**
     * Places the item at y 0 with the given x and z, so the tests choose how far each item is from
     * the player; near at x 1.5 and far at x 5.5 give different outcomes.
     */
    private ItemEntity drop(ItemStack stack, double x, double z) {
        ItemEntity item = new ItemEntity(level, x, 0, z, stack);
        item.m_20334_(0, 0, 0);
        level.m_7967_(item);
        return item;
    }

    @Test
    void usingThePillowOpensItsPocketAndItFitsAnyArmourSlot() {
        // The Minecraft instance links a client to this server and player, which lets the test
        // read the title key of the field it casts to Screen.
        Minecraft mc = Minecraft.start(server, player);
        Item pillow = ModItems.MAGIC_PILLOW.get();
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(pillow));
        player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(player.containerMenu instanceof PocketMenu);
        assertEquals("container.astral.pocket", ((Screen) mc.f_91080_).title.getKey());
        // For every slot, canEquip must be true exactly when the slot's m_20743_ type is ARMOR;
        // slot.name() in the message names any slot that fails.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            assertEquals(slot.m_20743_() == EquipmentSlot.Type.ARMOR, pillow.canEquip(player.m_21205_(), slot, player), slot.name());
        }
        List<Component> tooltip = new ArrayList<>();
        pillow.m_7373_(player.m_21205_(), level, tooltip, TooltipFlag.NORMAL);
        // The keys are checked with the shared prefix stripped and in order: intro, then a name
        // and a desc line for head, chest, legs and feet, then keys.
        assertEquals(List.of("intro", "head", "head.desc", "chest", "chest.desc", "legs", "legs.desc", "feet", "feet.desc", "keys"),
                keys(tooltip).stream().map(k -> k.substring("tooltip.astral.magic_pillow.".length())).toList());
    }

    @Test
    void headPillowTurnsAwayEveryAttackButTheVoidWhileItsGuardIsOn() {
        wear(EquipmentSlot.HEAD);
        var zombie = spawn(EntityType.ZOMBIE, 1, 0, 0);
        // With the head pillow on, the zombie's m_7327_ call leaves health at 20.
        zombie.m_7327_(player);
        assertEquals(20, player.m_21223_());
        // The fellOutOfWorld source still gets through, and 4 damage takes health from 20 to 16.
        player.m_6469_(level.m_269111_().fellOutOfWorld(), 4);
        assertEquals(16, player.m_21223_());
        // Once the guard is turned off and ten ticks pass, the same zombie call costs 3 health,
        // from 16 to 13.
        AstralConfig.PILLOW_GUARD_ENABLED.set(false);
        server.runTicks(10);
        zombie.m_7327_(player);
        assertEquals(13, player.m_21223_());
    }

    @Test
    void chestPillowLetsASurvivalPlayerHoverAndHealsTheHurt() {
        wear(EquipmentSlot.CHEST);
        // Health starts at 10, so a single heal is easy to count.
        player.m_21153_(10);
        server.tick();
        Abilities abilities = player.m_150110_();
        // After one tick f_35936_ is on but f_35935_ is still off, and m_35942_ reads 0.03f.
        assertTrue(abilities.f_35936_);
        assertFalse(abilities.f_35935_, "no flying from the ground");
        assertEquals(0.03f, abilities.m_35942_());
        // After m_6027_ at y 5 and 39 more ticks (40 in total), f_35935_ turns on and exactly one
        // heal has happened: 10 becomes 11.
        player.m_6027_(0.5, 5, 0.5);
        server.runTicks(39);
        assertTrue(abilities.f_35935_);
        assertEquals(11, player.m_21223_(), "1 health every 40 ticks");
        // Emptying the chest slot clears both flags and puts m_35942_ back to 0.05f.
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.f_41583_);
        server.tick();
        assertFalse(abilities.f_35936_ || abilities.f_35935_);
        assertEquals(0.05f, abilities.m_35942_());
    }

    @Test
    void takingThePillowOffNeverTakesACreativePlayersFlight() {
        wear(EquipmentSlot.CHEST);
        server.tick();
        // The switch to CREATIVE comes after the pillow was already worn, so taking it off must
        // leave f_35936_ set.
        player.setGameMode(GameType.CREATIVE);
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.f_41583_);
        server.tick();
        assertTrue(player.m_150110_().f_35936_);
    }

    @Test
    void legsPillowPocketsNearbyItemsAndBottlesWaterWhileSneaking() {
        ItemStack pillow = wear(EquipmentSlot.LEGS);
        // Within two ticks the near stack is picked up, while the far one is only pulled: its
        // m_20184_ x turns negative.
        ItemEntity near = drop(new ItemStack(Items.DIRT, 5), 1.5, 0.5), far = drop(new ItemStack(Items.STONE), 5.5, 0.5);
        server.runTicks(2);
        assertTrue(near.isRemoved());
        assertTrue(far.m_20184_().f_82479_ < 0, "pulled towards the player");
        PocketInventory pocket = pocketOf(pillow);
        // All five dirt land together in slot 0.
        assertEquals(5, pocket.m_8020_(0).m_41613_());

        // Four blocks are set at z 2 and one at z -2, the one at z -2 with LiquidBlock.f_54688_
        // set to 3. Over 8 sneaking ticks exactly three Items.f_42447_ reach the pocket, and
        // exactly three of the four z 2 positions become m_60795_.
        for (int x : new int[]{-3, -2, 2, 3}) level.m_46597_(new BlockPos(x, -1, 2), Blocks.f_49990_.m_49966_());
        level.m_46597_(new BlockPos(0, -1, -2), Blocks.f_49990_.m_49966_().m_61124_(net.minecraft.world.level.block.LiquidBlock.f_54688_, 3));
        player.setShiftKeyDown(true);
        server.runTicks(8);
        List<Item> held = new ArrayList<>();
        for (int i = 0; i < PocketInventory.SIZE; i++) held.add(pocket.m_8020_(i).m_41720_());
        assertEquals(3, held.stream().filter(i -> i == Items.f_42447_).count(), "at most three sources every 8 ticks");
        assertEquals(3, List.of(-3, -2, 2, 3).stream().filter(x -> level.m_8055_(new BlockPos(x, -1, 2)).m_60795_()).count());
    }

    @Test
    void aFullPocketLeavesWhatDoesNotFitOnTheGround() {
        ItemStack pillow = wear(EquipmentSlot.LEGS);
        PocketInventory pocket = pocketOf(pillow);
        // Every slot holds 64 stone, then slot 7 is changed to 60 dirt, so only 4 more dirt fit
        // anywhere.
        for (int i = 0; i < PocketInventory.SIZE; i++) pocket.m_6836_(i, new ItemStack(Items.STONE, 64));
        pocket.m_6836_(7, new ItemStack(Items.DIRT, 60));
        // Of the 10 dropped dirt, 4 top slot 7 up to 64 and 6 stay on the entity.
        ItemEntity item = drop(new ItemStack(Items.DIRT, 10), 1.5, 0.5);
        server.runTicks(2);
        assertEquals(64, pocket.m_8020_(7).m_41613_());
        assertEquals(6, item.m_32055_().m_41613_());
        // With no room left, add returns all 6.
        assertEquals(6, pocket.add(new ItemStack(Items.DIRT, 6)).m_41613_(), "add gives back what does not fit");
    }

    @Test
    void rideActionTakesOffAndEndsWithAGentleLanding() {
        wear(EquipmentSlot.FEET);
        // The first RIDE adds PILLOW_RIDE and sets the vertical motion to 0.45. After one tick
        // m_35942_ is 0.16f and f_35935_ is on.
        PillowActions.perform(player, PillowActions.RIDE);
        assertTrue(player.m_21023_(ModEffects.PILLOW_RIDE.get()));
        assertEquals(0.45, player.m_20184_().f_82480_);
        server.tick();
        assertEquals(0.16f, player.m_150110_().m_35942_());
        assertTrue(player.m_150110_().f_35935_);
        // A second RIDE ends the ride and gives f_19591_ lasting 120 ticks, with one on message
        // and one off message.
        PillowActions.perform(player, PillowActions.RIDE);
        assertFalse(player.m_21023_(ModEffects.PILLOW_RIDE.get()));
        assertEquals(120, player.m_21124_(MobEffects.f_19591_).m_19557_());
        assertEquals(List.of("message.astral.pillow_ride_on", "message.astral.pillow_ride_off"), keys(player.actionBarMessages));

        // A third RIDE adds a third message. Removing the feet pillow then ends the ride on the
        // next tick and adds no fourth message.
        PillowActions.perform(player, PillowActions.RIDE);
        player.setItemSlot(EquipmentSlot.FEET, ItemStack.f_41583_);
        server.tick();
        assertFalse(player.m_21023_(ModEffects.PILLOW_RIDE.get()));
        assertEquals(3, player.actionBarMessages.size(), "taking the pillow off ends the ride without a message");
    }

    @Test
    void actionsArriveThroughThePacketForTheSendingPlayer() {
        Minecraft.start(server, player);
        // With nothing worn, four packets carrying actions 0 to 3 produce only three messages, in
        // this order.
        for (int action = 0; action <= 3; action++) PillowNetwork.CHANNEL.sendToServer(new PillowActionPacket(action));
        assertEquals(List.of("message.astral.pillow_need_chest", "message.astral.pillow_need_legs", "message.astral.pillow_need_feet"),
                keys(player.actionBarMessages));
        wear(EquipmentSlot.CHEST);
        PillowNetwork.CHANNEL.sendToServer(new PillowActionPacket(PillowActions.SLEEP));
        assertTrue(player.m_21023_(ModEffects.PILLOW_REST.get()));
    }

    @Test
    void aRestHealsSetsTheRespawnPointAndBringsTheMorning() {
        wear(EquipmentSlot.CHEST);
        // The time is set to 24000 * 5 + 13000 = 133000, that is 13000 ticks into day 5, with rain
        // and thunder on and health at 6.
        level.m_8615_(24000L * 5 + 13000);
        server.thundering = server.raining = true;
        player.m_21153_(6);
        PillowActions.perform(player, PillowActions.SLEEP);
        // Starting the rest applies f_19597_ at amplifier 6.
        assertEquals(6, player.m_21124_(MobEffects.f_19597_).getAmplifier());
        server.runTicks(50);
        // After 50 ticks a second SLEEP leaves PILLOW_REST with 50 ticks remaining, so the rest
        // began at 100 and was not reset.
        PillowActions.perform(player, PillowActions.SLEEP);
        assertEquals(50, player.m_21124_(ModEffects.PILLOW_REST.get()).m_19557_(), "a rest under way is not restarted");
        // 97 ticks in, the rest has already finished, before the effect runs out.
        server.runTicks(47);
        assertEquals(player.m_20183_(), player.getRespawnPosition());
        assertEquals(Level.f_46428_, player.getRespawnDimension());
        assertEquals(0, player.m_8951_().getValue(Stats.f_12988_.m_12902_(Stats.f_12992_)));
        // Over 97 ticks the chest pillow heals twice (at ticks 40 and 80), taking 6 to 8, and the
        // rest then adds 10, half the maximum of 20, giving 18.
        assertEquals(6 + 2 + 10, player.m_21223_(), "the chest pillow's 1 every 40 ticks, then half the maximum");
        assertTrue(player.m_21023_(MobEffects.f_19605_));
        // The time moves on to 24000 * 6 = 144000, the start of the next day, and the weather is
        // cleared.
        assertEquals(24000L * 6, level.m_46468_());
        assertFalse(server.raining || server.thundering);
        assertEquals(List.of("message.astral.pillow_resting", "message.astral.pillow_morning"), keys(player.actionBarMessages));
        // Three more ticks, which use up the last of the effect, add no second morning message.
        server.runTicks(3);
        assertEquals(2, player.actionBarMessages.size(), "it finishes once");
    }

    @Test
    void morningComesWhenHalfThePlayersRest() {
        // There are three players who are not spectators: player, awake and other. The third
        // joined player is a spectator and is not counted.
        ServerPlayer awake = join(new BlockPos(5, 0, 5), 0), other = join(new BlockPos(-5, 0, 5), 0);
        join(new BlockPos(5, 0, -5), 0).setGameMode(GameType.SPECTATOR);
        level.m_8615_(20000);
        for (ServerPlayer p : List.of(player, other)) p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.MAGIC_PILLOW.get()));
        PillowActions.perform(player, PillowActions.SLEEP);
        // When player rests alone, message 1 is pillow_waiting, because one of three is fewer than
        // half.
        server.runTicks(97);
        assertEquals("message.astral.pillow_waiting", player.actionBarMessages.get(1).getKey(), "one of three awake players");
        server.runTicks(3);
        // Once player and other both rest, two of the three is enough, and after 97 ticks the time
        // is 24000.
        PillowActions.perform(player, PillowActions.SLEEP);
        PillowActions.perform(other, PillowActions.SLEEP);
        server.runTicks(97);
        assertEquals("message.astral.pillow_morning", player.actionBarMessages.get(3).getKey());
        assertEquals(24000, level.m_46468_());
        // The player who stayed awake receives no messages.
        assertTrue(awake.actionBarMessages.isEmpty());
    }

    @Test
    void thePocketShowsOnePageOfFiftyFourAndTurnsThroughThree() {
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.MAGIC_PILLOW.get()));
        player.useItem(InteractionHand.MAIN_HAND);
        PocketMenu menu = (PocketMenu) player.containerMenu;
        PocketInventory pocket = pocketOf(player.m_21205_());
        // The menu has a page of 54 slots followed by the player's 36.
        assertEquals(54 + 36, menu.f_38839_.size());
        pocket.m_6836_(PocketMenu.PAGE_SIZE, new ItemStack(Items.DIRT, 3));
        // Going back from page 0 wraps round to page 2, so there are three pages. Two steps
        // forward then go 2 to 0 to 1.
        menu.m_6366_(player, 0);
        assertEquals(2, menu.getPage(), "back from the first page wraps to the last");
        menu.m_6366_(player, 1);
        menu.m_6366_(player, 1);
        assertEquals(1, menu.getPage());
        // Slot 0 of page 1 shows pocket slot PAGE_SIZE, which holds the 3 dirt.
        assertEquals(3, menu.f_38839_.get(0).m_7993_().m_41613_());

        // Moving menu slot 0 with m_7648_ empties the pocket slot and puts the dirt at inventory
        // index 8.
        menu.m_7648_(player, 0);
        assertTrue(pocket.m_8020_(PocketMenu.PAGE_SIZE).m_41619_());
        assertEquals(3, player.m_150109_().items.get(8).m_41613_(), "from the page into the inventory, filling from the end");
        player.m_150109_().items.set(9, new ItemStack(Items.STONE, 4));
        // Menu index PAGE_SIZE, the first slot after the page, is the inventory stack at index 9.
        // Moving it sends the 4 stone into pocket slot PAGE_SIZE, the first slot of the visible
        // page.
        menu.m_7648_(player, PocketMenu.PAGE_SIZE);
        assertEquals(4, pocket.m_8020_(PocketMenu.PAGE_SIZE).m_41613_(), "from the inventory into the visible page");

        // add first tops up a matching stack even at a higher index: 2 of the 5 dirt fill slot 100
        // from 62 to 64, and the other 3 go to slot 0, the first empty slot.
        pocket.m_6836_(100, new ItemStack(Items.DIRT, 62));
        pocket.add(new ItemStack(Items.DIRT, 5));
        assertEquals(64, pocket.m_8020_(100).m_41613_());
        assertEquals(3, pocket.m_8020_(0).m_41613_(), "then the first empty slot");
    }

    @Test
    void pocketsSurviveSavingKeyedByThePillowsId() {
        ItemStack pillow = wear(EquipmentSlot.LEGS);
        UUID id = PillowUtil.ensureId(pillow);
        assertEquals(id, PillowUtil.ensureId(pillow));
        pocketOf(pillow).add(new ItemStack(Items.STONE, 7));
        // The pocket is read back on a server built from server.save(), using the UUID taken
        // before saving.
        MinecraftServer loaded = new MinecraftServer(server.save());
        assertEquals(7, PocketStorage.get(loaded).pocket(id).m_8020_(0).m_41613_());
        // The assertion requires the m_8895_ value of the NETHER level to differ from that of
        // m_129783_.
        assertTrue(loaded.m_129880_(Level.NETHER).m_8895_() != loaded.m_129783_().m_8895_(), "kept by the overworld for every dimension");
    }
}
