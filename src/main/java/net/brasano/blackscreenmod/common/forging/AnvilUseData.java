/*
 * Persists, per level, how many times each anvil position has been used, so callers can tell when
 * an anvil has reached its degrade threshold. Counts are keyed by the packed long form of the
 * block position. Every change marks the data dirty so the level's data storage writes it out as
 * an Entries list of Pos/N compounds, which load reads back. get loads the saved file under NAME
 * when one exists and otherwise starts empty.
 */
package net.brasano.blackscreenmod.common.forging;

import java.util.HashMap;
import java.util.Map;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class AnvilUseData extends SavedData {
    private static final String NAME = "blasc_anvil_uses";

    private final Map<Long, Integer> uses = new HashMap<>();

    public static AnvilUseData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                AnvilUseData::load,
                AnvilUseData::new,
                NAME
        );
    }

    /** Default degrade threshold from config. */
    public boolean incrementAndShouldDegrade(BlockPos pos) {
        return incrementAndShouldDegrade(pos, BlascConfig.COMMON.usesPerAnvilDegrade.get());
    }

    /**
     * Custom degrade threshold.
     * Returns true when this use reaches the threshold.
     */
    public boolean incrementAndShouldDegrade(BlockPos pos, int usesPerDegrade) {
        long k = pos.m_121878_();
        int n = uses.getOrDefault(k, 0) + 1;

        // A threshold of zero or less is treated as 1, so every use degrades. With a threshold of
        // 3, uses one and two store 1 and 2; use three returns true and resets the count to 0, so
        // the cycle restarts.
        int threshold = Math.max(1, usesPerDegrade);
        if (n >= threshold) {
            uses.put(k, 0);
            this.m_77762_();
            return true;
        } else {
            uses.put(k, n);
            this.m_77762_();
            return false;
        }
    }

    public void clear(BlockPos pos) {
        uses.remove(pos.m_121878_());
        this.m_77762_();
    }

    public static AnvilUseData load(CompoundTag tag) {
        AnvilUseData data = new AnvilUseData();
        // Type 10 is the NBT compound tag id. A missing Entries key yields an empty list, so older
        // or fresh data loads as no uses.
        ListTag list = tag.m_128437_("Entries", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            long pos = e.m_128454_("Pos");
            int n = e.m_128451_("N");
            data.uses.put(pos, n);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) { // SavedData#save
        ListTag list = new ListTag();
        for (var en : uses.entrySet()) {
            CompoundTag e = new CompoundTag();
            e.m_128356_("Pos", en.getKey());
            e.m_128405_("N", en.getValue());
            list.add(e);
        }
        tag.m_128365_("Entries", list);
        return tag;
    }
}
