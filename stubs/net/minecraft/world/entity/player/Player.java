// Stand-in for Minecraft 1.20.1's Player: inventory, abilities, food, cooldowns, messages, and the host's actions.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final GameProfile gameProfile;
    private GameType gameType = GameType.SURVIVAL;
    @Nullable public AbstractContainerMenu containerMenu;
    public final List<Component> chatMessages = new ArrayList<>();
    public final List<Component> actionBarMessages = new ArrayList<>();

    protected Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        setUUID(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1).m_22268_(Attributes.f_22279_, 0.1)
                .add(Attributes.f_22283_).add(Attributes.f_22286_);
    }

    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() { return abilities; }

    public FoodData m_36324_() { return foodData; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    public GameProfile m_36316_() { return gameProfile; }

    /**
     * Fixed here; in Minecraft it follows the pose, 1.27 when crouching and 0.4 when swimming.
     */
    @Override public float getEyeHeight() { return 1.62F; }

    @Override public Component m_5446_() { return Component.m_237113_(gameProfile.getName()); }

    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    public void m_5661_(Component message, boolean actionBar) { (actionBar ? actionBarMessages : chatMessages).add(message); }

    public void sendSystemMessage(Component message) { chatMessages.add(message); }

    // ---- game mode

    // Creative may fly and build instantly and is invulnerable; spectators fly; survival may do neither.
    public void setGameMode(GameType type) {
        // Unlike Minecraft, which also withholds building in adventure and spectator mode, the
        // may-build flag is never touched.
        gameType = type;
        abilities.f_35937_ = type == GameType.CREATIVE;
        abilities.invulnerable = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        abilities.f_35936_ = abilities.invulnerable;
        abilities.f_35935_ = type == GameType.SPECTATOR || type == GameType.CREATIVE && abilities.f_35935_;
        m_6885_();
    }

    public boolean m_7500_() { return gameType == GameType.CREATIVE; }

    @Override public boolean m_5833_() { return gameType == GameType.SPECTATOR; }

    public void m_6885_() {}

    @Override protected boolean isFlying() { return abilities.f_35935_; }

    @Override
    protected boolean isInvulnerableTo(DamageSource source) {
        // Minecraft also turns off drowning, fall, fire and freezing damage when their game rules
        // are off.
        return abilities.invulnerable && !source.m_269533_(DamageTypeTags.f_268738_);
    }

    // ---- equipment lives in the inventory

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    public boolean m_36298_(BlockState state) {
        return !state.m_60734_().requiresCorrectToolForDrops() || inventory.getSelected().isCorrectToolForDrops(state);
    }

    // Throws the stack from the eyes along the look, with a 40-tick pickup delay.
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_()) return null;
        // includeThrower is ignored and the throw has no random spread; Minecraft records the
        // thrower when asked and scatters the motion slightly.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_146892_().f_82480_ - 0.3, m_20189_(), stack);
        item.setPickUpDelay(40);
        item.m_20256_(m_20154_().m_82490_(0.3));
        m_9236_().m_7967_(item);
        return item;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.tick();
    }

    // ---- the host's actions

    // Uses the item in a hand, unless it is cooling down.
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || cooldowns.isOnCooldown(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        if (result.getObject() != stack) setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    // Uses the block at a position with the main hand, clicking its top face.
    public InteractionResult useBlock(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).m_82520_(0, 0.5, 0), Direction.UP, pos, false);
        return state.m_60734_().m_6227_(state, m_9236_(), pos, this, InteractionHand.MAIN_HAND, hit);
    }

    // Hits an entity with the attack-damage attribute; a landed hit lets the held item act on the target.
    public boolean attack(Entity target) {
        // Much less than Minecraft's attack, which weighs attack strength and adds critical hits,
        // enchantment damage, knockback and sweeping.
        boolean hit = target.m_6469_(m_269291_().m_269075_(this), (float) getAttributeValue(Attributes.f_22281_));
        if (hit && target instanceof LivingEntity living) m_21205_().hurtEnemy(living, this);
        return hit;
    }
}
