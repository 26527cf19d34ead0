// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<Attribute, Double> attributes;
    private final Map<EquipmentSlot, ItemStack> slots = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private ItemStack useItem = ItemStack.f_41583_;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTime;
    public boolean f_20911_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new HashMap<>(type.defaults);
        health = m_21233_();
    }

    public boolean m_6084_() { return super.m_6084_() && health > 0.0F; }
    public boolean m_6087_() { return !m_213877_(); }
    public float m_21223_() { return health; }
    public void m_21153_(float h) { health = Math.max(0.0F, Math.min(h, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.MAX_HEALTH); }
    public double m_21133_(Attribute a) { return attributes.getOrDefault(a, 0.0); }
    public LivingEntity m_21188_() { return lastHurtByMob; }

    // Forge's LivingHurtEvent comes first and may change or cancel the damage
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        LivingHurtEvent e = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(e)) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) { lastHurtByMob = attacker; lastHurtByMobTime = f_19797_; }
        // Damage comes straight off health in this stub; the game first reduces it by armour and
        // ignores weaker hits during the invulnerability window after a hurt.
        m_21153_(health - e.getAmount());
        return true;
    }

    @Override
    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.tick();
        if (lastHurtByMob != null && f_19797_ - lastHurtByMobTime > 100) lastHurtByMob = null;
        effects.values().removeIf(i -> !i.tick(this));
        aiStep();
    }

    protected void aiStep() {}

    public boolean m_7292_(MobEffectInstance i) {
        MobEffectInstance cur = effects.get(i.m_19544_());
        if (cur == null) { effects.put(i.m_19544_(), i); return true; }
        return cur.update(i);
    }

    public MobEffectInstance m_21124_(MobEffect e) { return effects.get(e); }
    public boolean m_21023_(MobEffect e) { return effects.containsKey(e); }
    public boolean m_21195_(MobEffect e) { return effects.remove(e) != null; }

    public ItemStack m_6844_(EquipmentSlot slot) { return slots.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { slots.put(slot, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_(); }
    public void m_21008_(InteractionHand hand, ItemStack s) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, s); }

    /**
     * The game reads the armour attribute, which can hold other modifiers too; this stub sums only
     * the defense of worn ArmorItems.
     */
    public int m_21230_() {
        int armor = 0;
        for (EquipmentSlot s : new EquipmentSlot[] { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET }) {
            if (m_6844_(s).m_41720_() instanceof ArmorItem a) armor += a.getDefense();
        }
        return armor;
    }

    public void m_6672_(InteractionHand hand) { useItem = m_21120_(hand); usedHand = hand; }
    public void m_5810_() { useItem = ItemStack.f_41583_; }
    public boolean isUsingItem() { return !useItem.m_41619_(); }
    public InteractionHand m_7655_() { return usedHand; }
    /**
     * Empty in this stub; the game swings the arm and broadcasts it, and the next method
     * broadcasts the break effect.
     */
    public void m_21190_(InteractionHand hand) {}
    public void m_21166_(EquipmentSlot slot) {}
}
