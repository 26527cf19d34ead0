// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// records each item it is asked to render, with the pose it had then
public class ItemRenderer {
    public record Rendered(ItemStack stack, ItemDisplayContext context, Matrix4f pose) {}

    public final List<Rendered> rendered = new ArrayList<>();

    /**
     * Light, overlay, buffers, level and seed are ignored.
     */
    public void m_269128_(ItemStack stack, ItemDisplayContext ctx, int light, int overlay, PoseStack pose, MultiBufferSource buf, Level level, int seed) {
        rendered.add(new Rendered(stack, ctx, new Matrix4f(pose.pose())));
    }
}
