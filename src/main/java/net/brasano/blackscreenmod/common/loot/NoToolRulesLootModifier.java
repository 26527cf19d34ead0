/*
 * Changes block-break loot based on what a player is holding, while the early-game config flag is
 * on. doApply lets loot pass unchanged when the breaker is not a player, when either of two player
 * checks is true, or when the block's destroy value is zero. Otherwise it handles leaf blocks with
 * a chance roll, one block tag that needs a single named item, and blocks whose tool tag the held
 * item's class does not match. Both chances are read from the modifier's JSON through CODEC and
 * stay fixed for each instance.
 */
package net.brasano.blackscreenmod.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.LootModifier;

public final class NoToolRulesLootModifier extends LootModifier {
    /**
     * Besides the shared conditions from codecStart, the JSON must supply the float fields
     * "gravel_flint_chance" and "leaf_vine_chance"; the getters let the codec write an instance
     * back out.
     */
    public static final Codec<NoToolRulesLootModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst)
            .and(Codec.FLOAT.fieldOf("gravel_flint_chance").forGetter(m -> m.gravelFlintChance))
            .and(Codec.FLOAT.fieldOf("leaf_vine_chance").forGetter(m -> m.leafVineChance))
            .apply(inst, NoToolRulesLootModifier::new));

    private final float gravelFlintChance;
    private final float leafVineChance;

    public NoToolRulesLootModifier(LootItemCondition[] conditions, float gravelFlintChance, float leafVineChance) {
        super(conditions);
        // Each chance is kept between 0.0 and 1.0, so a JSON value of 1.5 acts as 1.0 and -0.2
        // acts as 0.0.
        this.gravelFlintChance = Mth.m_14036_(gravelFlintChance, 0.0F, 1.0F);
        this.leafVineChance = Mth.m_14036_(leafVineChance, 0.0F, 1.0F);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        // The config is read on every call, so switching the flag changes behaviour without
        // reloading loot data.
        if (!BlascConfig.COMMON.earlyGameFeature.get()) return loot;

        Entity ent = ctx.m_78953_(LootContextParams.f_81455_);
        // A breaker that is not a Player, including no entity at all, leaves the loot unchanged.
        if (!(ent instanceof Player player)) return loot;
        if (player.m_7500_() || player.m_5833_()) return loot;

        BlockState state = ctx.m_78953_(LootContextParams.f_81461_);
        if (state == null) return loot;

        // The origin parameter is a vector; it is turned into a block position so the destroy
        // value can be read for that spot.
        BlockPos pos = BlockPos.m_274446_(ctx.m_165124_(LootContextParams.f_81460_));
        float destroy = state.m_60800_(ctx.m_78952_(), pos);

        // Instantly breakable blocks are never restricted
        if (destroy == 0.0F) return loot;

        boolean wrongToolNoDrop = BlascConfig.COMMON.wrongToolNoDrop.get();

        ItemStack held = player.m_21205_();
        Item heldItem = held.m_41720_();

        // Leaf blocks return before any tool check, so their normal drops stay whatever is held.
        // One extra item is added when the roll is under leafVineChance: with a chance of 0.25, a
        // roll of 0.1 adds it and a roll of 0.3 does not.
        boolean isLeaves = state.m_60734_() instanceof LeavesBlock;
        if (isLeaves) {
            if (ctx.m_230907_().m_188501_() < leafVineChance) {
                loot.add(new ItemStack(Items.f_42029_));
            }
            return loot;
        }

        // Blocks in this tag lose all loot unless the held item is the one named item, and only
        // while wrongToolNoDrop is on. With the flag off they keep their loot and skip the tool
        // check below.
        if (state.m_204336_(BlockTags.f_13089_)) {
            if (wrongToolNoDrop && heldItem != Items.f_42574_) {
                loot.clear();
            }
            return loot;
        }

        // A block with none of the four tool tags drops normally whatever is held.
        ToolKind need = requiredTool(state);
        if (need == ToolKind.NONE) return loot;

        // The match is by item class, so any item extending the required tool class passes,
        // whatever its material.
        boolean ok = switch (need) {
            case PICKAXE -> heldItem instanceof PickaxeItem;
            case AXE -> heldItem instanceof AxeItem;
            case SHOVEL -> heldItem instanceof ShovelItem;
            case HOE -> heldItem instanceof HoeItem;
            default -> true;
        };

        if (ok) return loot;
        if (!wrongToolNoDrop) return loot;

        // With the wrong tool and wrongToolNoDrop on, every drop is removed. Gravel may then get
        // one item back when its roll is under gravelFlintChance, so a chance of 0 never adds it.
        loot.clear();

        boolean isGravel = state.m_60713_(Blocks.f_49994_);
        if (isGravel && ctx.m_230907_().m_188501_() < gravelFlintChance) {
            loot.add(new ItemStack(Items.f_42484_));
        }

        return loot;
    }

    private enum ToolKind { NONE, PICKAXE, AXE, SHOVEL, HOE }

    /**
     * Tags are tested in a fixed order and the first match wins, so a block tagged for both
     * pickaxe and shovel requires a pickaxe.
     */
    private static ToolKind requiredTool(BlockState state) {
        if (state.m_204336_(BlockTags.f_144282_)) return ToolKind.PICKAXE;
        if (state.m_204336_(BlockTags.f_144280_)) return ToolKind.AXE;
        if (state.m_204336_(BlockTags.f_144283_)) return ToolKind.SHOVEL;
        if (state.m_204336_(BlockTags.f_144281_)) return ToolKind.HOE;
        return ToolKind.NONE;
    }

    @Override
    public Codec<? extends LootModifier> codec() {
        return CODEC;
    }
}
