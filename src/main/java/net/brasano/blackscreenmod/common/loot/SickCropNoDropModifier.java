/*
 * Empties the drops of crop blocks marked sick in the level's crop disease data, while the crop
 * overhaul config flag is on. Each loot roll reads the block state and origin from the context and
 * looks the position up in CropDiseaseSavedData for the serving level. Anything that is not a
 * CropBlock passes through untouched.
 */
package net.brasano.blackscreenmod.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.common.crop.CropDiseaseSavedData;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.LootModifier;

public class SickCropNoDropModifier extends LootModifier {
    /**
     * Only the shared loot conditions are read from JSON; the modifier has no settings of its own.
     */
    public static final Codec<SickCropNoDropModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst)
            .apply(inst, SickCropNoDropModifier::new));

    public SickCropNoDropModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        if (!BlascConfig.COMMON.cropOverhaulFeature.get()) return generatedLoot;

        ServerLevel level = context.m_78952_();
        BlockState state = context.m_78953_(LootContextParams.f_81461_);
        // A missing state, or a block that does not extend CropBlock, returns the loot as is, so
        // the saved-data lookup below runs only for crops.
        if (state == null || !(state.m_60734_() instanceof CropBlock)) return generatedLoot;

        BlockPos pos = BlockPos.m_274446_(context.m_165124_(LootContextParams.f_81460_));
        CropDiseaseSavedData data = CropDiseaseSavedData.get(level);
        // A sick position loses every drop, while a healthy one keeps its generated loot.
        if (data.isSick(pos)) {
            generatedLoot.clear();
        }
        return generatedLoot;
    }

    @Override
    public Codec<? extends LootModifier> codec() {
        return CODEC;
    }
}
