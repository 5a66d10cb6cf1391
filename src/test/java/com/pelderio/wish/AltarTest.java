/*
 * Tests the wish altar block and the AltarData records kept next to it. Using an essence item on
 * an empty altar sets the block's ESSENCE property to the kind's ordinal plus one, with 0 meaning
 * empty. It also stores an Entry of owner UUID, name, kind ordinal, dimension and position, and
 * applies the matching effect. The tests cover emptying, who may empty an altar, two altars
 * holding the same kind, breaking and replacing the block, the upkeep that runs within 20 ticks,
 * saving, and client particles. The helpers share the inherited level, server and player.
 */
package com.pelderio.wish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelderio.ModTest;
import com.pelderio.block.WishAltarBlock;
import com.pelderio.registry.ModBlocks;
import com.pelderio.registry.ModEffects;
import com.pelderio.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class AltarTest extends ModTest {
    /**
     * Sets a default-state altar at y 0; a fresh altar reads ESSENCE 0.
     */
    private BlockPos altar(int x, int z) {
        BlockPos pos = new BlockPos(x, 0, z);
        level.m_46597_(pos, ModBlocks.WISH_ALTAR.get().m_49966_());
        return pos;
    }

    private int essence(BlockPos pos) { return level.m_8055_(pos).m_61143_(WishAltarBlock.ESSENCE); }

    /**
     * Puts a single essence in the main hand, so a survival player's stack is used up by the fill.
     */
    private void fill(ServerPlayer who, BlockPos pos, Item essence) {
        who.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(essence));
        who.useBlock(pos);
    }

    /**
     * Collects the stacks of all item entities between -20 and 20 on x and z and between -5 and 10
     * on y. That box covers every altar these tests place.
     */
    private List<ItemStack> onGround() { return level.m_45976_(ItemEntity.class, new AABB(-20, -5, -20, 20, 10, 20)).stream().map(ItemEntity::m_32055_).toList(); }

    private AltarData data() { return AltarData.get(server); }

    @Test
    void anEssenceOnAnEmptyAltarGrantsItsWish() {
        BlockPos pos = altar(2, 0), other = altar(4, 0);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.ESSENCE_GOLD.get(), 3));
        // Using a stack of 3 returns CONSUME and leaves 2. ESSENCE becomes GOLD's ordinal plus
        // one, and the effect lasts 1_000_000 ticks.
        assertEquals(InteractionResult.CONSUME, player.useBlock(pos));
        assertEquals(2, player.m_21205_().m_41613_());
        assertEquals(WishKind.GOLD.ordinal() + 1, essence(pos));
        assertEquals(new AltarData.Entry(player.m_20148_(), player.m_36316_().getName(), WishKind.GOLD.ordinal(), Level.f_46428_, pos),
                data().at(Level.f_46428_, pos));
        assertEquals(1_000_000, player.m_21124_(ModEffects.GOLD.get()).m_19557_());
        assertEquals(List.of("message.astral.altar_placed"), keys(player.actionBarMessages));

        // Dirt on an empty altar only sends the hint message and leaves ESSENCE at 0.
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIRT));
        player.useBlock(other);
        assertEquals("message.astral.altar_hint", player.actionBarMessages.get(1).getKey());
        assertEquals(0, essence(other));
        player.setGameMode(GameType.CREATIVE);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.ESSENCE_RED.get()));
        player.useBlock(other);
        assertEquals(1, player.m_21205_().m_41613_(), "a creative player keeps the essence");
    }

    @Test
    void usingAFilledAltarGivesTheEssenceBack() {
        BlockPos pos = altar(2, 0);
        fill(player, pos, ModItems.ESSENCE_PINK.get());
        // With an empty hand, the filled altar is cleared: its record and effect go, the essence
        // returns to the inventory, and removed follows placed as message 1.
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        player.useBlock(pos);
        assertEquals(0, essence(pos));
        assertNull(data().at(Level.f_46428_, pos));
        assertFalse(player.m_21023_(ModEffects.PINK.get()));
        assertTrue(player.m_150109_().items.stream().anyMatch(s -> s.m_150930_(ModItems.ESSENCE_PINK.get())));
        assertEquals("message.astral.altar_removed", player.actionBarMessages.get(1).getKey());

        fill(player, pos, ModItems.ESSENCE_PINK.get());
        // With all 36 slots full of 64 dirt, the returned essence is the only item entity in the
        // box.
        for (int i = 0; i < 36; i++) player.m_150109_().items.set(i, new ItemStack(Items.DIRT, 64));
        player.useBlock(pos);
        assertEquals(List.of(ModItems.ESSENCE_PINK.get()), onGround().stream().map(ItemStack::m_41720_).toList(), "a full inventory drops it at the player");
    }

    @Test
    void onlyTheOwnerAnOperatorOrAnyoneWithoutARecordMayEmptyIt() {
        BlockPos pos = altar(2, 0), unrecorded = altar(4, 0);
        fill(player, pos, ModItems.ESSENCE_CYAN.get());
        // The second argument of join is 2 for the operator and 0 for the guest.
        ServerPlayer guest = join(new BlockPos(3, 0, 2), 0), operator = join(new BlockPos(3, 0, -2), 2);
        guest.useBlock(pos);
        // The guest is refused, the owner's name is argument 0 of the message, and ESSENCE stays
        // unchanged.
        assertEquals("message.astral.altar_not_owner", guest.actionBarMessages.get(0).getKey());
        assertEquals(player.m_36316_().getName(), guest.actionBarMessages.get(0).getArgs()[0]);
        assertEquals(WishKind.CYAN.ordinal() + 1, essence(pos));
        // The operator may empty another player's altar, and the owner's CYAN effect is removed.
        operator.useBlock(pos);
        assertEquals(0, essence(pos));
        assertFalse(player.m_21023_(ModEffects.CYAN.get()), "the owner loses the effect");

        // Here ESSENCE is set directly, so no record exists and even the guest may empty the
        // altar.
        level.m_46597_(unrecorded, level.m_8055_(unrecorded).m_61124_(WishAltarBlock.ESSENCE, WishKind.LIME.ordinal() + 1));
        guest.useBlock(unrecorded);
        assertEquals(0, essence(unrecorded));
    }

    @Test
    void theEffectStaysWhileAnotherAltarOfTheOwnerHoldsTheSameKind() {
        // a and b both hold SILVER; c holds BLUE.
        BlockPos a = altar(2, 0), b = altar(4, 0), c = altar(6, 0);
        fill(player, a, ModItems.ESSENCE_SILVER.get());
        fill(player, b, ModItems.ESSENCE_SILVER.get());
        fill(player, c, ModItems.ESSENCE_BLUE.get());
        // Emptying a keeps SILVER because b still holds it. Emptying b removes SILVER, and BLUE
        // stays because of c.
        player.useBlock(a);
        assertTrue(player.m_21023_(ModEffects.SILVER.get()));
        player.useBlock(b);
        assertFalse(player.m_21023_(ModEffects.SILVER.get()));
        assertTrue(player.m_21023_(ModEffects.BLUE.get()));
    }

    @Test
    void breakingOrReplacingAFilledAltarDropsItsEssenceThere() {
        BlockPos broken = altar(2, 0), replaced = altar(-2, 0);
        fill(player, broken, ModItems.ESSENCE_RED.get());
        fill(player, replaced, ModItems.ESSENCE_WHITE.get());
        // broken goes through breakBlock, while replaced is overwritten with stone. Both records
        // and both effects must go either way.
        player.breakBlock(broken);
        level.m_46597_(replaced, Blocks.STONE.m_49966_());
        assertFalse(player.m_21023_(ModEffects.RED.get()) || player.m_21023_(ModEffects.WHITE.get()));
        assertNull(data().at(Level.f_46428_, broken));
        for (ItemEntity item : level.m_45976_(ItemEntity.class, new AABB(-5, -5, -5, 5, 5, 5))) {
            Item it = item.m_32055_().m_41720_();
            BlockPos at = it == ModItems.ESSENCE_WHITE.get() ? replaced : broken;
            // A squared distance under 1 from the block centre means each essence drops at its own
            // altar.
            assertTrue(item.m_20182_().distanceToSqr(net.minecraft.world.phys.Vec3.atCenterOf(at)) < 1, it + " drops at its altar");
        }
        assertEquals(3, onGround().size(), "the broken altar itself, and both essences");
    }

    @Test
    void upkeepDropsRecordsWhoseDimensionOrBlockIsGone() {
        // far is never turned into an altar block; it lies at 5000, 5000.
        BlockPos kept = altar(2, 0), gone = altar(4, 0), far = new BlockPos(5000, 0, 5000);
        fill(player, kept, ModItems.ESSENCE_GREEN.get());
        fill(player, gone, ModItems.ESSENCE_RED.get());
        // The record in the astral:lost dimension uses kept's position, so only its dimension sets
        // it apart from the live GREEN record.
        ResourceKey<Level> lost = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("astral", "lost"));
        data().put(player.m_20148_(), "x", WishKind.YELLOW.ordinal(), lost, kept);
        data().put(player.m_20148_(), "x", WishKind.ORANGE.ordinal(), Level.f_46428_, far);
        // The block at gone is changed with m_7731_ and flags 3 | 64, and RED is put back
        // afterwards. This way the upkeep, not the block change, is what must drop that record.
        level.m_7731_(gone, Blocks.f_50016_.m_49966_(), 3 | 64);
        data().put(player.m_20148_(), "x", WishKind.RED.ordinal(), Level.f_46428_, gone);
        // After 20 ticks the upkeep has kept the live record and the unloaded far record, and has
        // given ORANGE from the far record alone. It has dropped the unknown-dimension record and
        // the missing-block record, along with RED.
        server.runTicks(20);
        assertNotNull(data().at(Level.f_46428_, kept));
        assertNull(data().at(lost, kept));
        assertNull(data().at(Level.f_46428_, gone));
        assertNotNull(data().at(Level.f_46428_, far), "an altar in an unloaded chunk keeps its record");
        assertTrue(player.m_21023_(ModEffects.ORANGE.get()), "and its effect");
        assertFalse(player.m_21023_(ModEffects.RED.get()));
    }

    @Test
    void upkeepRecastsBelowItsFloorAndStripsUnbackedAltarEffects() {
        fill(player, altar(2, 0), ModItems.ESSENCE_GOLD.get());
        fill(player, altar(4, 0), ModItems.ESSENCE_DARK.get());
        player.m_21195_(ModEffects.GOLD.get());
        // GOLD and DARK are removed and added again so that their durations come only from these
        // values.
        player.m_7292_(new MobEffectInstance(ModEffects.GOLD.get(), 599_999 + 20));
        player.m_21195_(ModEffects.DARK.get());
        player.m_7292_(new MobEffectInstance(ModEffects.DARK.get(), 600_000 + 20));
        player.m_7292_(new MobEffectInstance(ModEffects.LIME.get(), 450_001 + 20));
        player.m_7292_(new MobEffectInstance(ModEffects.MAGENTA.get(), 450_000 + 20));
        // After twenty ticks GOLD is at 599_999, below the 600_000 floor, so it is recast to
        // 1_000_000, while DARK at 600_000 is left alone. Of the two effects with no altar behind
        // them, LIME at 450_001 is removed and MAGENTA at 450_000 stays.
        server.runTicks(20);
        assertEquals(1_000_000, player.m_21124_(ModEffects.GOLD.get()).m_19557_());
        assertEquals(600_000, player.m_21124_(ModEffects.DARK.get()).m_19557_());
        assertFalse(player.m_21023_(ModEffects.LIME.get()));
        assertTrue(player.m_21023_(ModEffects.MAGENTA.get()));
    }

    @Test
    void recordsSurviveSavingAndLoadingTheWorld() {
        BlockPos pos = altar(2, 0);
        fill(player, pos, ModItems.ESSENCE_VIOLET.get());
        AltarData.Entry entry = data().at(Level.f_46428_, pos);
        // The Entry read before saving must equal the loaded one, and the block's ESSENCE must
        // survive too.
        MinecraftServer loaded = new MinecraftServer(server.save());
        assertEquals(entry, AltarData.get(loaded).at(Level.f_46428_, pos));
        assertEquals(WishKind.VIOLET.ordinal() + 1, loaded.m_129783_().m_8055_(pos).m_61143_(WishAltarBlock.ESSENCE));
    }

    @Test
    void aFilledAltarBreathesDustOfItsKindsColourOnTheClient() {
        BlockPos pos = altar(2, 0), empty = altar(4, 0);
        fill(player, pos, ModItems.ESSENCE_GREEN.get());
        // Each block's m_214162_ is called with scripted(0.5) on the client level reached through
        // f_91074_.
        Level client = Minecraft.start(server, player).f_91074_.m_9236_();
        for (BlockPos p : List.of(pos, empty)) client.m_8055_(p).m_60734_().m_214162_(client.m_8055_(p), client, p, scripted(0.5));
        // The filled altar gives two particles and the empty one none. The first particle's dust
        // colour equals GREEN.color(0).
        assertEquals(2, client.particles.size(), "two puffs over the filled altar, none over the empty one");
        assertEquals(WishKind.GREEN.color(0), ((DustParticleOptions) client.particles.get(0).options()).color());
    }
}
