// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;

    public DiggerItem(float damage, float speed, Tier tier, TagKey<Block> blocks, Properties p) {
        super(tier, damage, speed, p);
        this.blocks = blocks;
    }

    public float m_8102_(ItemStack stack, BlockState state) { return state.m_204336_(blocks) ? m_43314_().m_6624_() : 1.0F; }
}
