// Stand-in for Minecraft 1.20.1's Minecraft (the client): in the same JVM as the integrated server, playing as one of its players.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class Minecraft {
    // What the client registrations of a client load gave, for every client started after.
    public static final Map<ModelLayerLocation, LayerDefinition> LAYERS = new LinkedHashMap<>(Map.of(ModelLayers.f_171223_, HumanoidModel.createLayer()));
    /**
     * Starts empty, so only registered types and the player get renderers; the game has a renderer
     * for every vanilla entity type.
     */
    public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new LinkedHashMap<>();
    public static final List<KeyMapping> KEYS = new ArrayList<>();
    @Nullable private static Minecraft instance;
    public final MinecraftServer server;
    // The integrated server's player this client plays as.
    public final ServerPlayer serverPlayer;
    public final LocalPlayer f_91074_;
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    public final Font font = new Font();
    @Nullable public Screen f_91080_;
    private final EntityModelSet models = new EntityModelSet(LAYERS);
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    private Minecraft(MinecraftServer server, ServerPlayer serverPlayer) {
        this.server = server;
        this.serverPlayer = serverPlayer;
        ClientLevel level = new ClientLevel(serverPlayer.m_284548_());
        f_91074_ = new LocalPlayer(level, serverPlayer.m_36316_());
        level.m_7967_(f_91074_);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(models);
        RENDERERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        // A bare LivingEntityRenderer with a fixed texture, lacking PlayerRenderer's armour,
        // held-item and cape layers and the profile's skin.
        renderers.put(EntityType.PLAYER, new LivingEntityRenderer<Player, HumanoidModel<Player>>(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171223_)), 0.5F) {
            @Override public ResourceLocation m_5478_(Player player) { return new ResourceLocation("textures/entity/player/wide/steve.png"); }
        });
        sync();
    }

    // After the common setup: each client registration event goes to every mod bus, then the next.
    public static void loadClient(List<IEventBus> buses) {
        // Posts every event on the calling thread, bus by bus; Forge dispatches
        // FMLClientSetupEvent to mods in parallel.
        for (Supplier<Event> event : List.<Supplier<Event>>of(EntityRenderersEvent.RegisterLayerDefinitions::new,
                EntityRenderersEvent.RegisterRenderers::new, RegisterKeyMappingsEvent::new, FMLClientSetupEvent::new)) {
            buses.forEach(bus -> bus.post(event.get()));
        }
    }

    /**
     * Null until start has run; in the game the instance is set when Minecraft is constructed.
     */
    @Nullable public static Minecraft m_91087_() { return instance; }

    public static Minecraft start(MinecraftServer server, ServerPlayer player) {
        instance = new Minecraft(server, player);
        return instance;
    }

    public EntityModelSet m_167973_() { return models; }

    // Makes the client's copy of a menu the server opened for this client's player, and opens its screen.
    @Nullable
    public AbstractContainerMenu openMenu(AbstractContainerMenu serverMenu, Component title) {
        return MenuScreens.open(serverMenu.getType(), serverMenu.f_38840_, this, title);
    }

    // The window is 427 by 240 scaled pixels (854 by 480 at GUI scale 2).
    public void setScreen(@Nullable Screen screen) {
        // Never calls the old screen's removed() or turns null into the title or death screen as
        // the game does, and the size stays fixed.
        f_91080_ = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    /**
     * Posts the START and END client tick events back to back, with none of the game's world,
     * player or screen ticking between them.
     */
    public void tick() {
        sync();
        f_91074_.f_19797_++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // What the server sends about its player: position, rotations, effects, abilities, worn items; the motion stays the client's.
    private void sync() {
        LocalPlayer local = f_91074_;
        ServerPlayer s = serverPlayer;
        local.m_7678_(s.m_20185_(), s.m_20186_(), s.m_20189_(), s.m_146908_(), s.getXRot());
        local.f_20883_ = s.f_20883_;
        local.f_20884_ = s.f_20884_;
        local.setOnGround(s.m_20096_());
        for (MobEffectInstance effect : List.copyOf(local.m_21220_())) local.m_21195_(effect.m_19544_());
        for (MobEffectInstance effect : s.m_21220_()) local.m_7292_(new MobEffectInstance(effect));
        Abilities to = local.m_150110_(), from = s.m_150110_();
        to.invulnerable = from.invulnerable;
        to.f_35935_ = from.f_35935_;
        to.f_35936_ = from.f_35936_;
        to.f_35937_ = from.f_35937_;
        to.m_35943_(from.m_35942_());
        for (EquipmentSlot slot : EquipmentSlot.values()) local.setItemSlot(slot, s.m_6844_(slot).m_41777_());
    }

    // Draws a player between RenderPlayerEvent.Pre, which may cancel it, and .Post; returns whether it was drawn.
    public boolean drawPlayer(Player player, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, partialTick, pose, buffers, light))) return false;
        drawEntity(player, partialTick, pose, buffers, light);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, partialTick, pose, buffers, light));
        return true;
    }

    // Draws an entity at the pose's origin with the renderer made for its type.
    @SuppressWarnings("unchecked")
    public <T extends Entity> void drawEntity(T entity, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        ((EntityRenderer<T>) renderers.get(entity.getType())).m_7392_(entity, entity.m_146908_(), partialTick, pose, buffers, light);
    }
}
