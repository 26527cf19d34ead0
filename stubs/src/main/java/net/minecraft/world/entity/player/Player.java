// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private final Abilities abilities = new Abilities();
    private GameType gameMode = GameType.SURVIVAL;
    public AbstractContainerMenu f_36096_;

    public Player(Level level) { super(EntityType.PLAYER, level); }

    public Inventory m_150109_() { return inventory; }
    public FoodData m_36324_() { return foodData; }
    public Abilities m_150110_() { return abilities; }
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    public void setGameMode(GameType mode) {
        gameMode = mode;
        abilities.f_35937_ = mode == GameType.CREATIVE;
    }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    private int slotIndex(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.f_35977_;
            case OFFHAND -> 40;
            default -> 36 + slot.ordinal() - EquipmentSlot.FEET.ordinal();
        };
    }

    @Override public ItemStack m_6844_(EquipmentSlot slot) { return inventory.m_8020_(slotIndex(slot)); }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { inventory.m_6836_(slotIndex(slot), stack); }

    /**
     * The game throws the item with some speed, sets a pickup delay, posts a toss event and
     * returns null for an empty stack; this stub ignores randomly and does none of these.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        m_9236_().m_7967_(e);
        return e;
    }
}
