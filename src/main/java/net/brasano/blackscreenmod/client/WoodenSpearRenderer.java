/*
 * Renders the spear entity by drawing one ItemStack of ModItems.WOODEN_SPEAR through the context's
 * item renderer, in the FIXED display context. Each frame pushes the pose and applies two
 * rotations built from the entity's previous and current angles blended by partialTick. It then
 * draws the item and pops the pose before the superclass render runs.
 */
package net.brasano.blackscreenmod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.brasano.blackscreenmod.common.entity.WoodenSpearEntity;
import net.brasano.blackscreenmod.common.item.ModItems;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class WoodenSpearRenderer extends EntityRenderer<WoodenSpearEntity> {

    // Roll offset that rotates the spear model to face forward
    private static final float ROLL_OFFSET_DEG = -135.0f;

    private final ItemRenderer itemRenderer;
    /**
     * Built once per renderer and reused for every spear entity drawn.
     */
    private final ItemStack spearStack = new ItemStack(ModItems.WOODEN_SPEAR.get());

    public WoodenSpearRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.itemRenderer = ctx.m_174025_();
    }

    @Override
    public void m_7392_(WoodenSpearEntity e, float entityYaw, float partialTick, PoseStack pose, MultiBufferSource buf, int packedLight) {
        pose.m_85836_();

        // Interpolated rotation angles
        float yaw   = Mth.m_14179_(partialTick, e.f_19859_, e.m_146908_());
        float pitch = Mth.m_14179_(partialTick, e.f_19860_, e.m_146909_());

        // The yaw rotation is applied first, so the rotation below acts in the already turned
        // frame.
        pose.m_252781_(Axis.f_252436_.m_252977_(yaw - 90.0f));

        // With a pitch of 0 this is a -135 degree turn about Axis.f_252403_.
        pose.m_252781_(Axis.f_252403_.m_252977_(pitch + ROLL_OFFSET_DEG));

        // Render the item
        this.itemRenderer.m_269128_(
                spearStack,
                ItemDisplayContext.FIXED,
                packedLight,
                OverlayTexture.f_118083_,
                pose,
                buf,
                e.m_9236_(),
                e.m_19879_()
        );

        // Popping before super keeps these rotations out of whatever the superclass renders.
        pose.m_85849_();
        super.m_7392_(e, entityYaw, partialTick, pose, buf, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(WoodenSpearEntity e) {
        return TextureAtlas.f_118259_;
    }
}
