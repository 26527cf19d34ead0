// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.common.loot;

import java.util.function.Predicate;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootModifier implements IGlobalLootModifier {
    protected final LootItemCondition[] conditions;
    private final Predicate<LootContext> combined;

    protected LootModifier(LootItemCondition[] conditions) {
        this.conditions = conditions;
        Predicate<LootContext> all = c -> true;
        for (LootItemCondition c : conditions) all = all.and(c);
        combined = all;
    }

    // only an empty condition list can be read here: no loot condition types are served
    protected static <T extends LootModifier> RecordCodecBuilder.P1<T, LootItemCondition[]> codecStart(RecordCodecBuilder.Instance<T> inst) {
        return new RecordCodecBuilder.P1<>(new RecordCodecBuilder<>(json -> {
            if (!json.getAsJsonArray("conditions").isEmpty()) throw new IllegalArgumentException("Loot conditions are not supported: " + json);
            return new LootItemCondition[0];
        }));
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        return combined.test(ctx) ? doApply(loot, ctx) : loot;
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx);
}
