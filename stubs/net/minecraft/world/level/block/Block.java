// Stand-in for Minecraft 1.20.1's Block: its state definition, default state, drops and item form.
package net.minecraft.world.level.block;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    public final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}

    protected final void m_49959_(BlockState state) { defaultState = state; }

    public final BlockState m_49966_() { return defaultState; }

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {}

    public Item m_5456_() { return Item.byBlock(this); }

    public String getDescriptionId() {
        var key = ForgeRegistries.BLOCKS.getKey(this);
        return "block." + key.getNamespace() + "." + key.getPath();
    }

    // A box in sixteenths of a block.
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    /**
     * The block entity argument is ignored here, while Minecraft passes it to the loot context.
     */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity,
            @Nullable Entity entity, ItemStack tool) {
        return state.m_60734_().m_49635_(state, new LootParams.Builder(level, Vec3.atCenterOf(pos), tool, entity));
    }

    // Drops a stack as an item entity near the block's centre.
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Unlike Minecraft, this skips the doTileDrops game rule check, so drops still appear when
        // that rule is off.
        if (level.f_46443_ || stack.m_41619_()) return;
        RandomSource r = level.f_46441_;
        ItemEntity item = new ItemEntity(level, pos.m_123341_() + 0.25 + r.m_188500_() * 0.5,
                pos.m_123342_() + 0.25 + r.m_188500_() * 0.5, pos.m_123343_() + 0.25 + r.m_188500_() * 0.5, stack);
        item.setPickUpDelay(10);
        level.m_7967_(item);
    }

    @Override public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}"; }

    static <B extends Block> B register(String name, B block) {
        ForgeRegistries.BLOCKS.register(new net.minecraft.resources.ResourceLocation(name), block);
        return block;
    }
}
