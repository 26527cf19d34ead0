// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

import java.util.function.Consumer;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public boolean m_150930_(Item i) { return m_41720_() == i; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int n) { count = n; }
    public void m_41774_(int n) { count -= n; }

    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public void m_41751_(CompoundTag t) { tag = t; }

    public boolean m_41763_() { return !m_41619_() && item.getMaxDamage() > 0; }
    public int m_41776_() { return m_41619_() ? 0 : item.getMaxDamage(); }
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void m_41721_(int d) { m_41784_().m_128405_("Damage", Math.max(0, d)); }

    /**
     * No Unbreaking reduction and no client-side check, unlike Minecraft; every call adds the full
     * amount, e.g. damage 237 + 1 on shears (238 max) breaks them.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!m_41763_() || entity instanceof Player p && p.m_150110_().f_35937_) return;
        int dmg = m_41773_() + amount;
        m_41721_(dmg);
        if (dmg >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    public boolean m_41788_() { return tag != null && tag.m_128469_("display").m_128441_("Name"); }

    public Component m_41786_() {
        return m_41788_() ? Component.m_237113_(tag.m_128469_("display").m_128461_("Name")) : m_41720_().m_41466_();
    }

    /**
     * Stores the name's plain text, where Minecraft stores it as component JSON; reading it back
     * gives literal text.
     */
    public ItemStack m_41714_(Component name) {
        CompoundTag display = m_41784_().m_128469_("display");
        display.m_128359_("Name", name.getString());
        tag.m_128365_("display", display);
        return this;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        c.tag = tag == null ? null : tag.m_6426_();
        return c;
    }

    // the item's own modifiers, then what ItemAttributeModifierEvent adds, as Forge asks for them
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        // Starts from the item's defaults only, ignoring any AttributeModifiers list in the
        // stack's tag, which Minecraft uses in place of the defaults.
        Multimap<Attribute, AttributeModifier> m = HashMultimap.create(m_41720_().m_7167_(slot));
        ItemAttributeModifierEvent e = new ItemAttributeModifierEvent(this, slot, m);
        MinecraftForge.EVENT_BUS.post(e);
        return e.getModifiers();
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
