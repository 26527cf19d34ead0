// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key) { this.text = text; this.key = key; }

    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }

    public String key() { return key; }

    @Override
    public String getString() {
        // A translatable part shows its raw key here, while Minecraft looks up its translation.
        StringBuilder b = new StringBuilder(text != null ? text : key);
        siblings.forEach(s -> b.append(s.getString()));
        return b.toString();
    }

    @Override public String toString() { return getString(); }
}
