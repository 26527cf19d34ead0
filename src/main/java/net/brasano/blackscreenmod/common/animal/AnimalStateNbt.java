/*
 * Static accessors keep per-entity animal state in one compound under ROOT inside the entity's
 * persistent data, and root creates that compound on first access. Enum states and UUIDs are
 * stored as strings and parsed back. The caller's default or null is returned when the key is
 * absent or parsing throws. Numeric fields are read through m_128454_ or m_128451_ with no
 * presence check, and setting a UUID to null removes its key instead of storing a marker.
 */
package net.brasano.blackscreenmod.common.animal;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public final class AnimalStateNbt {
    private static final String ROOT = "blasc_animal";

    private static final String STATE = "state";
    private static final String PERSONALITY = "personality";
    private static final String PANIC_UNTIL = "panicUntil";
    private static final String PANIC_FROM = "panicFrom";
    private static final String DECIDED_AT = "decidedAt";
    private static final String DECIDED_FROM = "decidedFrom";

    private AnimalStateNbt() {}

    /**
     * Inserts an empty compound when ROOT is missing, then reads it back by key, so setters act on
     * the compound held in the persistent data.
     */
    private static CompoundTag root(Entity e) {
        CompoundTag p = e.getPersistentData();
        if (!p.m_128441_(ROOT)) p.m_128365_(ROOT, new CompoundTag());
        return p.m_128469_(ROOT);
    }

    public static AnimalState getState(Entity e, AnimalState def) {
        CompoundTag r = root(e);
        if (!r.m_128441_(STATE)) return def;
        try {
            // valueOf throws on a name that matches no constant, for example a stored "CALM", and
            // the catch then returns def.
            return AnimalState.valueOf(r.m_128461_(STATE));
        } catch (Exception ex) {
            return def;
        }
    }

    public static void setState(Entity e, AnimalState s) {
        root(e).m_128359_(STATE, s.name());
    }

    public static int getPersonality(Entity e, int def) {
        CompoundTag r = root(e);
        // Presence is checked so a caller can pass a sentinel such as -1 to detect a personality
        // that was never assigned.
        return r.m_128441_(PERSONALITY) ? r.m_128451_(PERSONALITY) : def;
    }

    public static void setPersonality(Entity e, int v) {
        root(e).m_128405_(PERSONALITY, v);
    }

    public static long getPanicUntil(Entity e) {
        // No presence check is made, so callers treat the value read for a missing key the same as
        // an explicit 0, meaning not panicking.
        return root(e).m_128454_(PANIC_UNTIL);
    }

    public static void setPanicUntil(Entity e, long gameTime) {
        root(e).m_128356_(PANIC_UNTIL, gameTime);
    }

    public static UUID getPanicFrom(Entity e) {
        CompoundTag r = root(e);
        if (!r.m_128441_(PANIC_FROM)) return null;
        try {
            return UUID.fromString(r.m_128461_(PANIC_FROM));
        } catch (Exception ex) {
            return null;
        }
    }

    public static void setPanicFrom(Entity e, UUID id) {
        CompoundTag r = root(e);
        // A null id removes the key, which getPanicFrom then reports as null.
        if (id == null) r.m_128473_(PANIC_FROM);
        else r.m_128359_(PANIC_FROM, id.toString());
    }

    public static long getDecidedAt(Entity e) {
        return root(e).m_128454_(DECIDED_AT);
    }

    public static void setDecidedAt(Entity e, long t) {
        root(e).m_128356_(DECIDED_AT, t);
    }

    public static UUID getDecidedFrom(Entity e) {
        CompoundTag r = root(e);
        if (!r.m_128441_(DECIDED_FROM)) return null;
        try {
            return UUID.fromString(r.m_128461_(DECIDED_FROM));
        } catch (Exception ex) {
            return null;
        }
    }

    public static void setDecidedFrom(Entity e, UUID id) {
        CompoundTag r = root(e);
        if (id == null) r.m_128473_(DECIDED_FROM);
        else r.m_128359_(DECIDED_FROM, id.toString());
    }

    /**
     * Removes both decision keys, so the next check finds no earlier decision time and no locked
     * player.
     */
    public static void clearDecision(Entity e) {
        CompoundTag r = root(e);
        r.m_128473_(DECIDED_AT);
        r.m_128473_(DECIDED_FROM);
    }
}
