/*
 * Client-side pillow behaviour. Each tick, onClientTick turns pressed keys into PillowActionPacket
 * requests and adds climb or descent while riding. Around each player render, onRenderPre opens a
 * pose push, draws the feet or ride pillows and tilts the body for a lying pose. onRenderPost then
 * draws the head, chest and leg pillows in the player's facing frame. The two render handlers must
 * run as a pair: Pre leaves exactly one push open, and Post pops it.
 */
package com.pelderio.client;

import com.pelderio.pillow.PillowActionPacket;
import com.pelderio.pillow.PillowActions;
import com.pelderio.pillow.PillowNetwork;
import com.pelderio.pillow.PillowUtil;
import com.pelderio.registry.ModEffects;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Renders pillows on the player's body and sends action requests for the bound keys. */
@Mod.EventBusSubscriber(modid = "astral", value = Dist.CLIENT)
public final class PillowClientEvents {

    /**
     * NONE is upright. SUPINE tilts the body +90° about X onto the chest pillow, and PRONE tilts
     * it −90° face-down onto the feet pillow.
     */
    private enum Lie {NONE, SUPINE, PRONE}

    private PillowClientEvents() {
    }

    // ------------------------------------------------------------------ keys

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in both phases, so handling only END processes input once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // No player, so there is nothing to steer and no reason to send packets.
        if (player == null) {
            return;
        }

        // Loops while m_90859_ reports a press, sending one packet per press so that several
        // presses within one tick are all forwarded.
        while (PillowKeys.SLEEP.m_90859_()) {
            PillowNetwork.CHANNEL.sendToServer(new PillowActionPacket(PillowActions.SLEEP));
        }
        while (PillowKeys.POCKET.m_90859_()) {
            PillowNetwork.CHANNEL.sendToServer(new PillowActionPacket(PillowActions.POCKET));
        }
        while (PillowKeys.RIDE.m_90859_()) {
            PillowNetwork.CHANNEL.sendToServer(new PillowActionPacket(PillowActions.RIDE));
        }

        // Steering the "ride": climb when looking up, descend when looking down.
        if (mc.f_91080_ == null
                && player.m_21023_(ModEffects.PILLOW_RIDE.get())
                && player.m_150110_().f_35935_
                && player.f_20902_ > 0.0F) {
            // Per tick, vertical motion grows by the look vector's second component × 0.12.
            // Looking straight up adds 0.12, and a level gaze adds nothing.
            Vec3 look = player.m_20154_();
            Vec3 motion = player.m_20184_();
            player.m_20334_(motion.f_82479_, motion.f_82480_ + look.f_82480_ * 0.12, motion.f_82481_);
        }
    }

    // ------------------------------------------------------------------ body rendering

    private static Lie lie(Player player) {
        // PRONE takes precedence: a feet pillow with the ride effect wins even if a chest pillow
        // also qualifies.
        if (PillowUtil.worn(player, EquipmentSlot.FEET) && player.m_21023_(ModEffects.PILLOW_RIDE.get())) {
            return Lie.PRONE;
        }
        if (PillowUtil.worn(player, EquipmentSlot.CHEST)
                && !player.m_20069_()
                && !player.m_20159_()
                && (player.m_21023_(ModEffects.PILLOW_REST.get()) || !player.m_20096_())) {
            return Lie.SUPINE;
        }
        return Lie.NONE;
    }

    /** Rotation about Y that carries the world −Z model front onto the player's facing direction. */
    private static float yawOffset(Player player, float partialTick) {
        // Blends the previous and current body yaw by partialTick. For example, a yaw of 90 gives
        // 180 − 90 = 90.
        return 180.0F - Mth.m_14189_(partialTick, player.f_20884_, player.f_20883_);
    }

    /**
     * LOWEST priority lets this handler see cancellations made by other handlers. When cancelled,
     * it returns before pushing.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderPre(RenderPlayerEvent.Pre event) {
        if (event.isCanceled()) {
            return;
        }
        Player player = event.getEntity();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        float partialTick = event.getPartialTick();
        // Tick count plus partialTick gives a smooth clock for all the bobbing below.
        float time = player.f_19797_ + partialTick;
        float yaw = yawOffset(player, partialTick);
        Lie lie = lie(player);

        // Popped again in onRenderPost.
        pose.m_85836_();
        if (lie == Lie.PRONE) {
            // The player lies flat, facing the ground, on the feet pillow.
            pose.m_85836_();
            // The pillows are turned to the player's facing, so the offsets below are relative to
            // the body.
            pose.m_252781_(Axis.f_252436_.m_252977_(yaw));
            pose.m_85837_(0.0, Math.sin(time * 0.1) * 0.03, 0.0);
            // Uses a fixed packed light instead of event.getPackedLight(), unlike the feet pillow.
            PillowModel.render(pose, buffer, 15728880, 1.5F, 1.4F, 2.4F);
            // Two smaller pillows beside the main one.
            pose.m_85836_();
            pose.m_85837_(0.55, 0.04, 0.35);
            PillowModel.render(pose, buffer, 15728880, 0.85F, 1.3F, 1.0F);
            pose.m_85849_();
            pose.m_85836_();
            pose.m_85837_(-0.5, 0.05, -0.45);
            PillowModel.render(pose, buffer, 15728880, 0.8F, 1.2F, 0.9F);
            pose.m_85849_();
            // Closes the PRONE push, leaving the stack one level above where this handler started.
            pose.m_85849_();
        } else if (PillowUtil.worn(player, EquipmentSlot.FEET)) {
            // Pillow resting under the player's feet.
            pose.m_85836_();
            pose.m_252781_(Axis.f_252436_.m_252977_(yaw));
            // Hovers 0.06 above the feet and bobs by ±0.015.
            pose.m_85837_(0.0, 0.06 + Math.sin(time * 0.12) * 0.015, 0.0);
            PillowModel.render(pose, buffer, event.getPackedLight(), 0.75F, 1.0F, 0.75F);
            pose.m_85849_();
        }

        // Tilts the body so the player lies on the pillow.
        if (lie != Lie.NONE) {
            // Bob of ±0.04, halved for PRONE. These transforms stay on the stack while the player
            // model draws and are undone by the last pop in onRenderPost.
            float bob = (float) Math.sin(time * 0.09) * 0.04F;
            pose.m_252781_(Axis.f_252436_.m_252977_(yaw));
            if (lie == Lie.PRONE) {
                pose.m_85837_(0.0, 0.34 + bob * 0.5, 0.9);
                pose.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
            } else {
                pose.m_85837_(0.0, 0.4 + bob, -0.9);
                pose.m_252781_(Axis.f_252529_.m_252977_(90.0F));
            }
            // Turns back by −yaw, so only the facing-aligned shift and the tilt remain.
            pose.m_252781_(Axis.f_252436_.m_252977_(-yaw));
        }
    }

    @SubscribeEvent
    public static void onRenderPost(RenderPlayerEvent.Post event) {
        Player player = event.getEntity();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        float partialTick = event.getPartialTick();
        float time = player.f_19797_ + partialTick;

        // Everything below is laid out in the player's own frame (what you see when looking at them).
        pose.m_85836_();
        // Every push here is matched by a pop; the last of the two final pops closes the push made
        // in onRenderPre.
        pose.m_252781_(Axis.f_252436_.m_252977_(yawOffset(player, partialTick)));

        // Head and chest pillows can both be drawn. HEAD gives a 0.95 pillow 0.05 further forward
        // with no tilt, and CHEST gives a 1.2 pillow with a 6° offset.
        boolean head = PillowUtil.worn(player, EquipmentSlot.HEAD);
        boolean chest = PillowUtil.worn(player, EquipmentSlot.CHEST);
        boolean legs = PillowUtil.worn(player, EquipmentSlot.LEGS);

        // Pillow at chest level, breathing with the player.
        if (head) {
            drawChestPillow(pose, buffer, event.getPackedLight(), time, 0.95F, 0.05, 0.0F);
        }
        if (chest) {
            drawChestPillow(pose, buffer, event.getPackedLight(), time, 1.2F, 0.0, 6.0F);
        }
        if (legs) {
            pose.m_85836_();
            // Floats 0.62 to the side at 0.95 ± 0.05. It spins 3° per tick, which is a full turn
            // every 120 ticks, with a 14° lean.
            pose.m_85837_(0.62, 0.95 + Math.sin(time * 0.1) * 0.05, 0.12);
            pose.m_252781_(Axis.f_252436_.m_252977_(time * 3.0F % 360.0F));
            pose.m_252781_(Axis.f_252403_.m_252977_(14.0F));
            PillowModel.render(pose, buffer, event.getPackedLight(), 0.5F, 0.6F, 0.5F);
            pose.m_85849_();
        }

        // Pops the push opened at the top of this handler.
        pose.m_85849_();
        // Pops the push left open by onRenderPre.
        pose.m_85849_();
    }

    /**
     * Places a pillow at height 1.0 ± 0.02 and 0.34 + extraForward toward −Z, the model front. It
     * is tipped 90° about X and sways ±4° around tiltDegrees.
     */
    private static void drawChestPillow(PoseStack pose, MultiBufferSource buffer, int light, float time,
            float scale, double extraForward, float tiltDegrees) {
        pose.m_85836_();
        pose.m_85837_(0.0, 1.0 + Math.sin(time * 0.08) * 0.02, -0.34 - extraForward);
        pose.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        pose.m_252781_(Axis.f_252436_.m_252977_((float) Math.sin(time * 0.05) * 4.0F + tiltDegrees));
        PillowModel.render(pose, buffer, light, scale, scale, scale);
        pose.m_85849_();
    }
}
