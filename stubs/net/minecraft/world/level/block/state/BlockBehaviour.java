// Stand-in for Minecraft 1.20.1's BlockBehaviour: a block's properties and the behaviour blocks override.
package net.minecraft.world.level.block.state;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }

    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    /**
     * Always false here, while Minecraft lets skylight through any block whose shape is not a full
     * cube and that holds no fluid.
     */
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) { return false; }

    /**
     * Always 0.2 here, while Minecraft gives 0.2 only to blocks whose collision shape is a full
     * cube and 1.0 to the rest.
     */
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) { return 0.2F; }

    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    public int lightEmission(BlockState state) { return properties.lightEmission.applyAsInt(state); }

    public FluidState getFluidState(BlockState state) { return FluidState.EMPTY; }

    public boolean requiresCorrectToolForDrops() { return properties.requiresTool; }

    // One of each item named by the entries of the block's loot table, data/<namespace>/loot_tables/blocks/<path>.json;
    // Minecraft's own blocks, whose data the stand-in doesn't hold, drop themselves.
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (key.getNamespace().equals("minecraft")) {
            ItemStack self = new ItemStack(state.m_60734_());
            return self.m_41619_() ? List.of() : List.of(self);
        }
        // Each pool's rolls and each entry's conditions and functions are ignored here, though
        // Minecraft's loot tables apply them. Minecraft's own blocks also drop themselves here
        // even where their real tables differ: Minecraft's stone, mined without silk touch, drops
        // cobblestone.
        List<ItemStack> drops = new ArrayList<>();
        String table = "data/" + key.getNamespace() + "/loot_tables/blocks/" + key.getPath() + ".json";
        try (InputStream in = BlockBehaviour.class.getClassLoader().getResourceAsStream(table)) {
            if (in == null) return drops;
            for (JsonElement pool : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("pools")) {
                for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    drops.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.getAsJsonObject().get("name").getAsString()))));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return drops;
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {}

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {}

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean replaceable;
        boolean requiresTool;
        float destroyTime;
        float explosionResistance;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        PushReaction pushReaction = PushReaction.NORMAL;
        MapColor mapColor = MapColor.NONE;
        SoundType soundType = SoundType.STONE;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_280170_() { replaceable = true; return this; }

        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }

        public Properties m_60955_() { canOcclude = false; return this; }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) { this.lightEmission = lightEmission; return this; }

        public Properties m_278166_(PushReaction reaction) { pushReaction = reaction; return this; }

        public Properties m_284180_(MapColor color) { mapColor = color; return this; }

        public Properties m_60918_(SoundType type) { soundType = type; return this; }

        public Properties requiresCorrectToolForDrops() { requiresTool = true; return this; }
    }
}
