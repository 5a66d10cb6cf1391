/*
 * Runs the mod's client side through a Minecraft client started on each test's server as that
 * test's player. The tests cover renderer, layer, key and screen registration, key presses
 * becoming server actions, riding flight, how worn pillows and the body pose are drawn, the archon
 * and wish renderers, and the pocket screen's paging. Drawing goes into a recording
 * MultiBufferSource, and the assertions read cube sizes, texture offsets, light and transformed
 * positions from its records.
 */
package com.pelderio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pelderio.ModTest;
import com.pelderio.archon.ArchonEntity;
import com.pelderio.pillow.PocketMenu;
import com.pelderio.registry.ModEffects;
import com.pelderio.registry.ModEntities;
import com.pelderio.registry.ModItems;
import com.pelderio.registry.ModMenus;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.MultiBufferSource.Drawn;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The client as the loader set it up, playing as the test's player on the integrated server. */
class ClientTest extends ModTest {
    /**
     * Packed light handed to every draw. The pillow test checks that it reaches the drawn cubes
     * unchanged unless the player rides.
     */
    private static final int LIGHT = 0xA000A0;
    /**
     * Drawn records are matched against this full texture path to tell pillow cubes from body
     * cubes.
     */
    private static final String PILLOW = "astral:textures/entity/magic_pillow.png";
    private Minecraft mc;

    @BeforeEach
    void startClient() {
        // A fresh client per test, since the server and player are also fresh per test.
        mc = Minecraft.start(server, player);
    }

    private void wear(EquipmentSlot... slots) {
        for (EquipmentSlot slot : slots) player.setItemSlot(slot, new ItemStack(ModItems.MAGIC_PILLOW.get()));
    }

    private void effect(MobEffect effect) {
        // 1000 ticks outlasts every test here.
        player.m_7292_(new MobEffectInstance(effect, 1000));
    }

    /** Draws an entity, or the local player with its render events, and checks every pose pushed was popped. */
    private MultiBufferSource draw(Entity entity) {
        PoseStack pose = new PoseStack();
        MultiBufferSource buffers = new MultiBufferSource();
        // A null entity selects the local player f_91074_, drawn through drawPlayer, which must
        // report success.
        if (entity == null) assertTrue(mc.drawPlayer(mc.f_91074_, 0.5F, pose, buffers, LIGHT));
        else mc.drawEntity(entity, 0.5F, pose, buffers, LIGHT);
        assertEquals(0, pose.depth());
        return buffers;
    }

    private static List<Drawn> drawnWith(MultiBufferSource buffers, String texture) {
        return buffers.drawn.stream().filter(d -> d.type().texture().toString().equals(texture)).toList();
    }

    private static Vector3f centre(Drawn d) {
        var c = d.cube();
        // The cube's centre in model space, moved through the pose recorded with it, so every
        // centre is in the same space as the drawn player.
        return d.pose().transformPosition(new Vector3f(c.x() + c.width() / 2, c.y() + c.height() / 2, c.z() + c.depth() / 2));
    }

    /** Where the drawn player's face looks: the head is the first cube of the humanoid. */
    private Vector3f face() {
        // A client tick first, so the drawn pose reflects any effect or ground change made just
        // before.
        mc.tick();
        List<Drawn> body = draw(null).drawn.stream().filter(d -> !d.type().texture().toString().equals(PILLOW)).toList();
        // Model −z turned through the head cube's pose and normalized, so its y alone shows how
        // far the face is tilted.
        return body.get(0).pose().transformDirection(new Vector3f(0, 0, -1)).normalize();
    }

    @Test
    void aClientLoadRegistersTheRenderersLayerKeysAndPocketScreen() {
        assertInstanceOf(WishRenderer.class, mc.renderers.get(ModEntities.WISH.get()));
        assertInstanceOf(ArchonRenderer.class, mc.renderers.get(ModEntities.ARCHON.get()));
        assertTrue(Minecraft.LAYERS.containsKey(PillowModel.LAYER));
        // Each key appears as its name and key code, in the order registered.
        assertEquals(List.of("key.astral.pillow_sleep 78", "key.astral.pillow_pocket 66", "key.astral.pillow_ride 86"),
                Minecraft.KEYS.stream().map(k -> k.name + " " + k.key).toList());
        assertTrue(Minecraft.KEYS.stream().allMatch(k -> k.category.equals("key.categories.astral")));

        // Opening with container id 7 must create the registered screen and make the returned menu
        // the local player's container menu.
        PocketMenu menu = MenuScreens.open(ModMenus.POCKET.get(), 7, mc, Component.m_237113_("Pocket"));
        assertInstanceOf(PocketScreen.class, mc.f_91080_);
        assertEquals(menu, mc.f_91074_.containerMenu);
    }

    @Test
    void eachKeyPressSendsOneActionThatTheServerPerforms() {
        // Only the feet pillow is worn, so sleep and pocket are refused with the need-chest and
        // need-legs messages while ride starts.
        wear(EquipmentSlot.FEET);
        for (KeyMapping key : List.of(PillowKeys.SLEEP, PillowKeys.POCKET, PillowKeys.RIDE)) key.click();
        // All three clicks are handled on this one tick, in key order.
        mc.tick();
        assertEquals(List.of("message.astral.pillow_need_chest", "message.astral.pillow_need_legs", "message.astral.pillow_ride_on"), keys(player.actionBarMessages));
        assertTrue(player.m_21023_(ModEffects.PILLOW_RIDE.get()));

        // Two presses in one tick: off, then on again.
        PillowKeys.RIDE.click();
        PillowKeys.RIDE.click();
        mc.tick();
        // Entries 3 and 4 follow the three messages from the first tick.
        assertEquals(List.of("message.astral.pillow_ride_off", "message.astral.pillow_ride_on"), keys(player.actionBarMessages).subList(3, 5));
        mc.tick();
        // A further tick with no clicks adds no message, so a click is handled once.
        assertEquals(5, keys(player.actionBarMessages).size());
    }

    @Test
    void ridingFlyingForwardWithNoScreenClimbsWithTheLook() {
        effect(ModEffects.PILLOW_RIDE.get());
        player.m_150110_().f_35935_ = true;
        // A pitch of −30 gives a look vector whose y is sin 30° = 0.5.
        player.setXRot(-30);
        mc.f_91074_.f_20902_ = 1;
        // Two ticks with forward input, then vertical speed is 2 × 0.12 × 0.5 = 0.12.
        mc.tick();
        mc.tick();
        Vec3 look = mc.f_91074_.m_20154_();
        assertEquals(0.5, look.f_82480_, 1e-9);
        assertEquals(2 * 0.12 * look.f_82480_, mc.f_91074_.m_20184_().f_82480_, 1e-9);

        mc.f_91074_.f_20902_ = 0;
        mc.tick();
        // With input back at 0, the local player's vertical speed holds at 0.12 while the server
        // player's stays 0.
        assertEquals(0.12, mc.f_91074_.m_20184_().f_82480_, 1e-9);
        assertEquals(0, player.m_20184_().f_82480_);
    }

    @Test
    void drawingThePlayerDrawsEachWornPillowAndLaysTheBodyDown() {
        wear(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
        mc.tick();
        // The player faces +z (yaw 0); each pillow's body is the first of its six cubes.
        List<Drawn> pillows = drawnWith(draw(null), PILLOW);
        // 24 = four worn pillows × six cubes each.
        assertEquals(24, pillows.size());
        // Cube 0 of each pillow is its body, so indexes 0, 6, 12 and 18 pick the four pillows in
        // drawing order: feet, head, chest, legs.
        Vector3f feet = centre(pillows.get(0)), head = centre(pillows.get(6)), chest = centre(pillows.get(12)), legs = centre(pillows.get(18));
        assertEquals(0.06, feet.y, 0.02);
        assertEquals(1.0, head.y, 0.03);
        assertEquals(0.39, head.z, 1e-3);
        assertEquals(1.0, chest.y, 0.03);
        assertEquals(0.34, chest.z, 1e-3);
        assertEquals(-0.62, legs.x, 1e-3);
        assertEquals(-0.12, legs.z, 1e-3);

        // Upright on the ground the face is level. Riding tilts it to −1. Off the ground without
        // riding, and resting, tilt it to +1.
        assertEquals(0, face().y, 1e-6);
        effect(ModEffects.PILLOW_RIDE.get());
        assertEquals(-1, face().y, 1e-6);
        player.m_21195_(ModEffects.PILLOW_RIDE.get());
        // Clearing the ground flag alone is enough for the airborne pose, with no movement.
        player.setOnGround(false);
        assertEquals(1, face().y, 1e-6);
        player.setOnGround(true);
        assertEquals(0, face().y, 1e-6);
        effect(ModEffects.PILLOW_REST.get());
        assertEquals(1, face().y, 1e-6);
    }

    @Test
    void thePillowModelIsTheRegisteredLayerDrawnWithItsTexture() {
        wear(EquipmentSlot.FEET);
        mc.tick();
        List<Drawn> pillow = drawnWith(draw(null), PILLOW);
        // Six cubes: a 16×4×12 body, four 3×5×3 parts and one 1×1×1, with u offsets 0, 0, 12, 24,
        // 36 and 48.
        assertEquals(List.of("16.0x4.0x12.0", "3.0x5.0x3.0", "3.0x5.0x3.0", "3.0x5.0x3.0", "3.0x5.0x3.0", "1.0x1.0x1.0"),
                pillow.stream().map(d -> d.cube().width() + "x" + d.cube().height() + "x" + d.cube().depth()).toList());
        assertEquals(List.of(0, 0, 12, 24, 36, 48), pillow.stream().map(d -> d.cube().u()).toList());
        assertTrue(pillow.stream().allMatch(d -> d.light() == LIGHT));

        // Riding, the three ride pillows are drawn at full brightness.
        effect(ModEffects.PILLOW_RIDE.get());
        mc.tick();
        // With only the feet pillow worn, riding draws 18 cubes (three pillows), all at 15728880
        // rather than LIGHT.
        pillow = drawnWith(draw(null), PILLOW);
        assertEquals(18, pillow.size());
        assertTrue(pillow.stream().allMatch(d -> d.light() == 15728880));
    }

    @Test
    void theArchonTextureFollowsTheFormAndTheWishDrawsNoModel() {
        // One archon from m_20615_ is reused and drawn once per form.
        ArchonEntity archon = ModEntities.ARCHON.get().m_20615_(level);
        for (ArchonEntity.Fear fear : ArchonEntity.Fear.values()) {
            archon.setFear(fear);
            MultiBufferSource buffers = draw(archon);
            assertEquals(6, drawnWith(buffers, "astral:textures/entity/archon_" + fear.id() + ".png").size());
            // Six cubes in total, and six with the form's texture, so nothing else is drawn with
            // it.
            assertEquals(6, buffers.drawn.size());
            Vector3f scale = buffers.drawn.get(0).pose().getScale(new Vector3f());
            // The first pose's y scale is 1.1 times its x scale.
            assertEquals(1.1, scale.y / scale.x, 1e-6);
        }
        // The wish records no draws at all.
        assertTrue(draw(ModEntities.WISH.get().m_20615_(level)).drawn.isEmpty());
    }

    @Test
    void thePocketScreenTurnsTheServersPageAndShowsIt() {
        // Legs pillow worn, since the pocket action needs it.
        wear(EquipmentSlot.LEGS);
        PillowKeys.POCKET.click();
        mc.tick();
        PocketScreen screen = assertInstanceOf(PocketScreen.class, mc.f_91080_);
        PocketMenu serverMenu = assertInstanceOf(PocketMenu.class, player.containerMenu);
        assertEquals(222, screen.f_97727_);
        assertEquals("container.astral.pocket", screen.title.getKey());
        assertEquals(List.of("<", ">"), screen.buttons.stream().map(b -> b.message().getString()).toList());

        // '>' moves the server menu from page 0 to 1, and the label shows it 1-based as "2/3".
        screen.buttons.get(1).press();
        assertEquals(1, serverMenu.getPage());
        assertEquals("2/3", pageLabel(screen).text());
        // Two '<' presses from page 1 go to 0 and then wrap to the last page, 2.
        screen.buttons.get(0).press();
        screen.buttons.get(0).press();
        assertEquals(2, serverMenu.getPage());
        GuiGraphics.Text label = pageLabel(screen);
        assertEquals("3/3", label.text());
        // Right-aligned to end 48 px from the frame's right edge.
        assertEquals(screen.f_97735_ + screen.f_97726_ - 48, label.x() + 18);
    }

    /**
     * Renders the screen into a fresh GuiGraphics, checks the pose stack is balanced and returns
     * the first text shaped like a digit over 3.
     */
    private static GuiGraphics.Text pageLabel(PocketScreen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        assertEquals(0, graphics.pose.depth());
        // orElseThrow fails the test when no page label was drawn.
        return graphics.texts.stream().filter(t -> t.text().matches("\\d/3")).findFirst().orElseThrow();
    }
}
