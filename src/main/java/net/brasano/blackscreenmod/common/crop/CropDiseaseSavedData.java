/*
 * Holds per-level crop disease records: a set of infected position keys and a map from position
 * key to the game time at which vaccination ends. Mutators call m_77762_ only when the contents
 * actually change. Expired vaccinations are removed only when isVaccinated is queried. load and
 * m_7176_ round-trip the set as a long array under "Sick" and the map as a list of compounds with
 * "p" and "t" under "Vax".
 */
package net.brasano.blackscreenmod.common.crop;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * CropDiseaseSavedData
 *
 * <p>
 * Stores the per-position disease state:
 * <ul>
 * <li>{@link #sick}: packed BlockPos positions that are infected</li>
 * <li>{@link #vaxUntil}: The end time of the vaccine effect (relative to Level.getGameTime())</li>
 * </ul>
 *
 * <p>
 * Note: BlockPos values are stored packed as longs (saved as blasc_crop_disease).
 */
public class CropDiseaseSavedData extends SavedData {

    /**
     * load and m_7176_ both use these keys, so renaming one would lose existing records on load.
     */
    private static final String KEY_SICK = "Sick";
    private static final String KEY_VAX = "Vax";

    private final Set<Long> sick = new HashSet<>();
    private final Map<Long, Long> vaxUntil = new HashMap<>();

    public static CropDiseaseSavedData get(ServerLevel level) {
        return level.m_8895_()
                .m_164861_(CropDiseaseSavedData::load, CropDiseaseSavedData::new, "blasc_crop_disease");
    }

    /**
     * @return Live view of the sick set (not a defensive copy, so batch scans avoid the copy overhead)
     */
    public Set<Long> sickSet() {
        // Callers that remove entries through its iterator must call m_77762_ themselves.
        return sick;
    }

    public boolean isSick(BlockPos pos) {
        return sick.contains(pos.m_121878_());
    }

    public boolean isVaccinated(ServerLevel level, BlockPos pos) {
        long k = pos.m_121878_();
        Long until = vaxUntil.get(k);
        if (until == null) {
            return false;
        }

        // Expiry is inclusive: with until 1000 and now 1000, the entry is removed here, so this
        // query can change state.
        long now = level.m_46467_();
        if (now >= until) {
            vaxUntil.remove(k);
            m_77762_();
            return false;
        }

        return true;
    }

    public void setSick(BlockPos pos, boolean value) {
        long k = pos.m_121878_();
        // add and remove report whether the set changed, so repeating the current value flags
        // nothing.
        boolean changed = value ? sick.add(k) : sick.remove(k);
        if (changed) {
            m_77762_();
        }
    }

    public void vaccinateUntil(BlockPos pos, long untilGameTime) {
        long k = pos.m_121878_();
        Long prev = vaxUntil.put(k, untilGameTime);
        // The null check runs before prev is unboxed. Re-vaccinating with the same end time flags
        // nothing.
        if (prev == null || prev != untilGameTime) {
            m_77762_();
        }
    }

    public void clearVax(BlockPos pos) {
        long k = pos.m_121878_();

        if (vaxUntil.remove(k) != null) {
            m_77762_();
        }
    }

    public void clearAll(BlockPos pos) {
        long k = pos.m_121878_();
        // Non-short-circuit | so both removals always run.
        boolean changed = sick.remove(k) | (vaxUntil.remove(k) != null);
        if (changed) {
            m_77762_();
        }
    }

    /* -----------------------------
     * Serialize
     * ----------------------------- */

    public static CropDiseaseSavedData load(CompoundTag tag) {
        CropDiseaseSavedData data = new CropDiseaseSavedData();

        if (tag.m_128441_(KEY_SICK)) {
            long[] arr = tag.m_128467_(KEY_SICK);
            for (long v : arr) {
                data.sick.add(v);
            }
        }

        if (tag.m_128441_(KEY_VAX)) {
            // 10 is the NBT compound tag type, matching the entries m_7176_ writes.
            ListTag list = tag.m_128437_(KEY_VAX, 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag e = list.m_128728_(i);
                long p = e.m_128454_("p");
                long t = e.m_128454_("t");
                data.vaxUntil.put(p, t);
            }
        }

        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Set order is unspecified, so the array order carries no meaning.
        tag.m_128388_(KEY_SICK, sick.stream().mapToLong(Long::longValue).toArray());

        ListTag list = new ListTag();
        for (Map.Entry<Long, Long> entry : vaxUntil.entrySet()) {
            CompoundTag e = new CompoundTag();
            e.m_128356_("p", entry.getKey());
            e.m_128356_("t", entry.getValue());
            list.add(e);
        }
        tag.m_128365_(KEY_VAX, list);

        return tag;
    }
}
