// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();

    protected Slot m_38897_(Slot s) { f_38839_.add(s); return s; }
    public Slot m_38853_(int i) { return f_38839_.get(i); }
}
