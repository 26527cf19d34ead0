// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public record LevelEvent(int type, BlockPos pos, int data) {}

    public final boolean f_46443_;
    public RandomSource f_46441_ = RandomSource.m_216327_();
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    public final List<LevelEvent> levelEvents = new ArrayList<>();

    private long gameTime;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }
    public long m_46467_() { return gameTime; }
    public DamageSources damageSources() { return damageSources; }

    // one game tick: LevelTickEvent START, time advances, every entity ticks, LevelTickEvent END
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        gameTime++;
        for (Entity e : List.copyOf(entities)) {
            if (e.m_213877_()) continue;
            e.f_19797_++;
            e.tick();
        }
        // Removes dead non-player mobs at the end of the same tick, whereas Minecraft keeps them
        // through a 20-tick death animation.
        entities.removeIf(e -> e.m_213877_() || !(e instanceof Player) && e instanceof LivingEntity le && !le.m_6084_());
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos.m_121878_(), Blocks.AIR.m_49966_()); }

    /**
     * Always returns true and ignores flags, whereas Minecraft returns false outside build height
     * or for an unchanged state and uses the flags for neighbour and client updates.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        long k = pos.m_121878_();
        if (m_8055_(pos).m_60734_() != state.m_60734_()) {
            blockEntities.remove(k);
            if (state.m_60734_() instanceof EntityBlock eb) blockEntities.put(k, eb.m_142194_(pos, state));
        }
        if (state.m_60713_(Blocks.AIR)) blocks.remove(k);
        else blocks.put(k, state);
        return true;
    }

    /**
     * Ignores drop, unlike Minecraft's destroyBlock, which plays the break effect and drops
     * resources when drop is true.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_7731_(pos, Blocks.AIR.m_49966_(), 3); }
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.AIR.m_49966_(), 3); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos.m_121878_()); }
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public int m_141937_() { return -64; }
    public int m_151558_() { return 320; }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { playedSounds.add(sound); }
    public void m_46796_(int type, BlockPos pos, int data) { levelEvents.add(new LevelEvent(type, pos, data)); }

    public boolean m_7967_(Entity e) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        entities.add(e);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> pred) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (cls.isInstance(e) && !e.m_213877_() && e.m_20191_().intersects(box) && pred.test(cls.cast(e))) out.add(cls.cast(e));
        }
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return m_6443_(cls, box, e -> true); }
    public List<Player> m_6907_() { return entities.stream().filter(e -> e instanceof Player && !e.m_213877_()).map(Player.class::cast).toList(); }
    public Player m_46003_(UUID id) { return m_6907_().stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null); }
    public Entity m_6815_(int id) { return entities.stream().filter(e -> e.m_19879_() == id).findFirst().orElse(null); }
}
