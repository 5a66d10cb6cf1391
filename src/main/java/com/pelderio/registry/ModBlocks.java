/*
 * Declares the mod's two blocks under the astral namespace. Each block is built inside a supplier,
 * so its properties are only made when Forge runs registration, not when this class loads.
 */
package com.pelderio.registry;

import com.pelderio.block.AstralLightBlock;
import com.pelderio.block.WishAltarBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "astral");

    /**
     * Astral light has no collision and no occlusion. A destroy time of -1 means mining cannot
     * break it, and a piston push destroys it rather than moving it. Its light level is read from
     * each state's LEVEL property, so brightness follows that value.
     */
    public static final RegistryObject<Block> ASTRAL_LIGHT = BLOCKS.register(
            "astral_light",
            () -> new AstralLightBlock(BlockBehaviour.Properties.m_284310_()
                    .m_280170_()
                    .m_60910_()
                    .m_60955_()
                    .m_60913_(-1.0f, 3600000.8f)
                    .m_60953_(state -> state.m_61143_(AstralLightBlock.LEVEL))
                    .m_278166_(PushReaction.DESTROY)));

    /**
     * The wish altar has hardness 3 and resistance 8, does not occlude, and always emits light
     * level 7 whatever its state.
     */
    public static final RegistryObject<Block> WISH_ALTAR = BLOCKS.register(
            "wish_altar",
            () -> new WishAltarBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283889_)
                    .m_60913_(3.0f, 8.0f)
                    .m_60918_(SoundType.f_154654_)
                    .m_60953_(state -> 7)
                    .m_60955_()));

    private ModBlocks() {
    }
}
