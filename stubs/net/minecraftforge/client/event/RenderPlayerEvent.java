// Stand-in for Forge's RenderPlayerEvent: before (cancelable) and after a player is drawn, with its pose, buffers and light.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public abstract class RenderPlayerEvent extends PlayerEvent {
    private final float partialTick;
    private final PoseStack pose;
    private final MultiBufferSource buffers;
    private final int light;

    protected RenderPlayerEvent(Player player, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        super(player);
        this.partialTick = partialTick;
        this.pose = pose;
        this.buffers = buffers;
        this.light = light;
    }

    public float getPartialTick() { return partialTick; }

    public PoseStack getPoseStack() { return pose; }

    public MultiBufferSource getMultiBufferSource() { return buffers; }

    public int getPackedLight() { return light; }

    @Cancelable
    public static class Pre extends RenderPlayerEvent {
        public Pre(Player player, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) { super(player, partialTick, pose, buffers, light); }
    }

    public static class Post extends RenderPlayerEvent {
        public Post(Player player, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) { super(player, partialTick, pose, buffers, light); }
    }
}
