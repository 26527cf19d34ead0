// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

// the context of a block's loot: who broke it, the state, where, and with what
public class LootContext {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params = new HashMap<>();

    public LootContext(ServerLevel level, BlockState state, BlockPos pos, Entity breaker, ItemStack tool) {
        this.level = level;
        params.put(LootContextParams.f_81461_, state);
        params.put(LootContextParams.f_81460_, new Vec3(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5));
        if (breaker != null) params.put(LootContextParams.f_81455_, breaker);
        if (tool != null) params.put(LootContextParams.f_81463_, tool);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_78953_(LootContextParam<T> p) { return (T) params.get(p); }

    public <T> T m_165124_(LootContextParam<T> p) {
        T v = m_78953_(p);
        if (v == null) throw new NoSuchElementException(p.name());
        return v;
    }

    public ServerLevel m_78952_() { return level; }
    public RandomSource m_230907_() { return level.f_46441_; }
}
