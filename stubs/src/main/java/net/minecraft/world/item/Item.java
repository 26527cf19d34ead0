// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID f_41375_ = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    private final int maxStackSize, maxDamage;

    public Item(Properties p) { maxStackSize = p.maxStackSize; maxDamage = p.maxDamage; }

    public Item m_5456_() { return this; }
    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }

    public Component m_41466_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return Component.m_237115_(id == null ? "item.unregistered" : "item." + id.namespace() + "." + id.path());
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) { return stack; }
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {}
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }
    public int m_8105_(ItemStack stack) { return 0; }
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }

    /**
     * Gives the full registry key, or "null" when unregistered, while Minecraft's Item gives only
     * the key's path.
     */
    @Override public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }

    public static class Properties {
        int maxStackSize = 64, maxDamage;

        /**
         * Accepts any stack size even after a durability is set, whereas Minecraft's Properties
         * throws when an item has both damage and a stack size.
         */
        public Properties m_41487_(int n) { maxStackSize = n; return this; }
        public Properties m_41503_(int d) { maxDamage = d; maxStackSize = 1; return this; }
        public Properties defaultDurability(int d) { return maxDamage == 0 ? m_41503_(d) : this; }
    }
}
