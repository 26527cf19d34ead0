// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> map = new LinkedHashMap<>();

    private <T> T get(String k, Class<T> c, T def) { Object v = map.get(k); return c.isInstance(v) ? c.cast(v) : def; }
    public boolean m_128441_(String k) { return map.containsKey(k); }
    public boolean m_128456_() { return map.isEmpty(); }
    public void m_128473_(String k) { map.remove(k); }
    public void m_128365_(String k, Tag t) { map.put(k, t); }
    public void m_128405_(String k, int v) { map.put(k, v); }
    public void m_128356_(String k, long v) { map.put(k, v); }
    public void m_128379_(String k, boolean v) { map.put(k, v); }
    public void m_128359_(String k, String v) { map.put(k, v); }
    public void m_128388_(String k, long[] v) { map.put(k, v.clone()); }
    public int m_128451_(String k) { return get(k, Integer.class, 0); }
    public long m_128454_(String k) { return get(k, Long.class, 0L); }
    public boolean m_128471_(String k) { return get(k, Boolean.class, false); }
    public String m_128461_(String k) { return get(k, String.class, ""); }
    public long[] m_128467_(String k) { return get(k, long[].class, new long[0]); }
    public CompoundTag m_128469_(String k) { return get(k, CompoundTag.class, new CompoundTag()); }
    /**
     * Ignores the element type argument, unlike Minecraft, which returns an empty list when the
     * stored list holds another type.
     */
    public ListTag m_128437_(String k, int type) { return get(k, ListTag.class, new ListTag()); }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        map.forEach((k, v) -> c.map.put(k, v instanceof Tag t ? t.m_6426_() : v instanceof long[] a ? a.clone() : v));
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.toString().equals(toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public String toString() { return map.toString(); }
}
