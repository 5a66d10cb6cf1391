package com.pelderio.client;

import com.pelderio.wish.WishEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the wish with no model of its own: it is seen only through the particle trail that its
 * client tick spawns.
 */
public class WishRenderer extends EntityRenderer<WishEntity> {

    /**
     * Nothing else is set up; ClientTest expects drawing a wish to add no geometry at all.
     */
    public WishRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(WishEntity entity) {
        // Never bound, since nothing is drawn; the block atlas stands in for a texture of its own.
        return TextureAtlas.f_118259_;
    }
}
