/*
 * Runs a falling wish whose kind is kept in synced entity data, so client and server agree on its
 * colour, and is saved to NBT with the calm flag. On the client, m_8119_ only draws the particle
 * trail. On the server it advances age, sets a fresh velocity, moves, and then looks for a player
 * in a slightly enlarged box. A touched player gets grant and the wish is discarded; otherwise the
 * wish places light as it falls and calls fizzle on ground, in water or after 1500 updates,
 * dropping its essence item. setKind must run before the entity joins the level, as
 * WishSpawner.spawn does.
 */
package com.pelderio.wish;

import com.pelderio.block.AstralLightBlock;
import com.pelderio.config.AstralConfig;
import com.pelderio.registry.ModSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * A coloured light that drifts down until it touches a player, who receives
 * its effect, or until it lands, where it leaves its essence behind.
 */
public class WishEntity extends Entity {
    /**
     * Holds the WishKind ordinal rather than the enum, and getKind maps it back through byOrdinal.
     * The default of 0 set in m_8097_ reads as GREEN, the first constant.
     */
    private static final EntityDataAccessor<Integer> DATA_KIND = SynchedEntityData.m_135353_(WishEntity.class,
            EntityDataSerializers.f_135028_);

    /**
     * Counts server updates only and is not written to NBT, so a reloaded wish restarts both its
     * 1500-update timeout and its sway phase.
     */
    private int age;
    /**
     * When set, shrinks the sway amplitude from 0.16 to 0.03 and caps fall speed at 0.22. It is
     * saved under "Calm".
     */
    private boolean calm;

    public WishEntity(EntityType<? extends WishEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = false;
        this.m_20242_(true);
    }

    public WishKind getKind() {
        return WishKind.byOrdinal(this.f_19804_.m_135370_(DATA_KIND));
    }

    public void setCalm(boolean calm) {
        this.calm = calm;
    }

    public void setKind(WishKind kind) {
        this.f_19804_.m_135381_(DATA_KIND, kind.ordinal());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_KIND, 0);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // The stored int is not range-checked here; getKind wraps it with floorMod, so with 15
        // kinds a saved 17 reads as YELLOW.
        this.f_19804_.m_135381_(DATA_KIND, tag.m_128451_("Kind"));
        this.calm = tag.m_128471_("Calm");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Kind", this.f_19804_.m_135370_(DATA_KIND));
        tag.m_128379_("Calm", this.calm);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        WishKind kind = getKind();

        // The client returns early, so age, movement, player contact and the essence drop happen
        // only on the server.
        if (this.m_9236_().f_46443_) {
            spawnTrail(kind);
            return;
        }

        this.age++;
        double sway = 0.0;
        double dz = 0.0;
        double amp = calm ? 0.03 : 0.16;
        // Only rare kinds sway. x follows sin(age*0.35) and z follows cos(age*0.27); the different
        // rates make the path wander instead of tracing a circle.
        if (kind.rare) {
            sway = Math.sin(this.age * 0.35) * amp;
            dz = Math.cos(this.age * 0.27) * amp;
        }
        // For example, a calm GOLD wish falls at min(0.40, 0.22) = 0.22, while a calm GREEN wish
        // keeps its own 0.17.
        double fall = calm ? Math.min(kind.fallSpeed, 0.22) : kind.fallSpeed;
        // The velocity is overwritten on every update rather than accumulated, so the fall speed
        // stays constant.
        this.m_20334_(sway, -fall, dz);
        this.m_6478_(MoverType.SELF, this.m_20184_());

        // Landed on a player: the wish is granted.
        List<Player> hits = this.m_9236_().m_6443_(Player.class,
                this.m_20191_().m_82400_(0.35),
                p -> p.m_6084_() && !p.m_5833_());
        // Only the first player in the list receives the effect, even when several are inside the
        // box grown by 0.35 on each side.
        if (!hits.isEmpty()) {
            grant(hits.get(0), kind);
            // Discarding straight after grant stops a second player, or the next update, from
            // claiming the same wish.
            this.m_146870_();
            return;
        }

        // Falling wishes leave light behind them.
        if (this.age % 3 == 0) {
            // Age is 1 on the first server update, so the first light block (level 13) appears at
            // age 3 and then on every third update.
            AstralLightBlock.place(this.m_9236_(), this.m_20183_(), 13);
        }

        // Landed, fell into water or timed out: leave the essence behind.
        if (this.m_20096_() || this.m_20069_() || this.age > 1_500) {
            fizzle(kind);
        }
    }

    /**
     * Client only. Each call adds two dust particles within ±0.175 horizontally and 0.2–0.7 above
     * the wish, larger for rare kinds. It also has a 1-in-2 chance of a rising particle and, for
     * rare kinds, a 1-in-3 chance of another, which uses a different type for DARK.
     */
    private void spawnTrail(WishKind kind) {
        // Passing f_19797_ lets RAINBOW change hue from tick to tick; other kinds ignore it.
        DustParticleOptions dust = new DustParticleOptions(kind.color(this.f_19797_), kind.rare ? 1.6f : 1.2f);
        for (int i = 0; i < 2; i++) {
            this.m_9236_().m_7106_(dust,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.35,
                    this.m_20186_() + 0.2 + this.f_19796_.m_188500_() * 0.5,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.35,
                    0.0, 0.0, 0.0);
        }
        if (this.f_19796_.m_188503_(2) == 0) {
            this.m_9236_().m_7106_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
                    0.0, 0.04, 0.0);
        }
        if (kind.rare && this.f_19796_.m_188503_(3) == 0) {
            this.m_9236_().m_7106_(kind == WishKind.DARK ? ParticleTypes.f_123765_ : ParticleTypes.f_175827_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5), this.m_20186_() + 0.3,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5), 0.0, 0.02, 0.0);
        }
    }

    private void grant(Player player, WishKind kind) {
        // Base duration times the config multiplier, with a floor of 20 ticks. For example, 12000
        // × 0.5 gives 6000, while a multiplier of 0.001 gives 12, which is raised to 20.
        int duration = Math.max(20, (int) (kind.durationTicks * AstralConfig.WISH_DURATION_MULTIPLIER.get()));
        player.m_7292_(new MobEffectInstance(kind.effect(), duration, 0, false, true, true));
        if (kind == WishKind.RAINBOW) {
            // The Rainbow wish also grants up to three random non-rare effects
            // for the same duration.
            List<WishKind> weave = new ArrayList<>();
            // RAINBOW is rare, so it never lands in this list; the list holds the 12 non-rare
            // kinds.
            for (WishKind other : WishKind.values()) {
                if (!other.rare) {
                    weave.add(other);
                }
            }
            for (int i = 0; i < 3 && !weave.isEmpty(); i++) {
                // Removing each pick means the three extras are always distinct. The isEmpty guard
                // only matters if fewer than three non-rare kinds exist.
                WishKind extra = weave.remove(this.f_19796_.m_188503_(weave.size()));
                player.m_7292_(new MobEffectInstance(extra.effect(), duration, 0, false, true, true));
            }
        }
        // The key is built from id(), for example "message.astral.wish_gold".
        player.m_5661_(Component.m_237115_("message.astral.wish_" + kind.id()), true);

        if (this.m_9236_() instanceof ServerLevel server) {
            SoundEvent toll = kind.rare ? ModSounds.WISH_GRANT_RARE.get() : ModSounds.WISH_GRANT.get();
            server.m_5594_(null, player.m_20183_(), toll, SoundSource.PLAYERS, 1.3f, 1.0f);
            server.m_8767_(new DustParticleOptions(kind.color(this.f_19797_), 1.5f),
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 50, 0.5, 0.9, 0.5, 0.02);
            server.m_8767_(ParticleTypes.f_123810_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    20, 0.4, 0.8, 0.4, 0.05);
            // Rare catches are announced to every player through the server's player list, naming
            // the catcher and the translated kind.
            if (kind.rare && player instanceof ServerPlayer sp) {
                sp.f_8924_.m_6846_().m_240416_(
                        Component.m_237110_("message.astral.wish_broadcast",
                                player.m_5446_(), Component.m_237115_("wish.astral." + kind.id())), false);
            }
        }
    }

    /**
     * Plays a dust burst and a sound, then drops one essence item that pops upward at 0.15. The
     * wish is discarded even when the level is not a ServerLevel.
     */
    private void fizzle(WishKind kind) {
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(new DustParticleOptions(kind.color(this.f_19797_), 1.3f),
                    this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(), 24, 0.35, 0.2, 0.35, 0.04);
            server.m_5594_(null, this.m_20183_(), SoundEvents.f_144242_,
                    SoundSource.AMBIENT, 1.0f, 1.4f);
            // Nobody caught it, so it drops its essence.
            ItemEntity essence = new ItemEntity(server, this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_(),
                    new ItemStack(kind.essence()));
            essence.m_20334_(0.0, 0.15, 0.0);
            server.m_7967_(essence);
        }
        this.m_146870_();
    }
}
