// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Cow> f_20557_ = animal(Cow::new, "cow", 0.9F, 1.4F, 10.0);
    public static final EntityType<Pig> f_20510_ = animal(Pig::new, "pig", 0.9F, 0.9F, 10.0);
    public static final EntityType<Horse> f_20457_ = animal(Horse::new, "horse", 1.4F, 1.6F, 20.0);
    public static final EntityType<Donkey> f_20560_ = animal(Donkey::new, "donkey", 1.4F, 1.5F, 20.0);
    public static final EntityType<Sheep> SHEEP = animal(Sheep::new, "sheep", 0.9F, 1.3F, 8.0);
    public static final EntityType<Chicken> CHICKEN = animal(Chicken::new, "chicken", 0.4F, 0.7F, 4.0);
    public static final EntityType<Rabbit> RABBIT = animal(Rabbit::new, "rabbit", 0.4F, 0.5F, 3.0);
    public static final EntityType<Goat> GOAT = animal(Goat::new, "goat", 0.9F, 1.3F, 10.0);
    public static final EntityType<Player> PLAYER = animal((t, l) -> new Player(l), "player", 0.6F, 1.8F, 20.0);
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>m_20704_(null, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("item");

    static {
        GOAT.defaults.put(Attributes.f_22281_, 2.0);
        PLAYER.defaults.put(Attributes.f_22281_, 1.0);
    }

    private final EntityFactory<T> factory;
    private final String id;
    private final float width, height;
    /**
     * Attribute defaults live on the type here, while Minecraft keeps them in a separate attribute
     * supplier registry.
     */
    public final Map<Attribute, Double> defaults = new HashMap<>();

    private EntityType(EntityFactory<T> factory, String id, float width, float height) {
        this.factory = factory; this.id = id; this.width = width; this.height = height;
    }

    private static <T extends Entity> EntityType<T> animal(EntityFactory<T> f, String id, float w, float h, double health) {
        EntityType<T> t = Builder.m_20704_(f, MobCategory.CREATURE).m_20699_(w, h).m_20712_(id);
        t.defaults.put(Attributes.MAX_HEALTH, health);
        t.defaults.put(Attributes.MOVEMENT_SPEED, 0.25);
        return t;
    }

    public T m_20615_(Level level) { return factory.create(this, level); }
    public float width() { return width; }
    public float height() { return height; }
    @Override public String toString() { return id; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * Ignores the category, unlike Minecraft's builder, which keeps it.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> m_20699_(float w, float h) { width = w; height = h; return this; }
        /**
         * Ignores the range, which Minecraft's builder stores.
         */
        public Builder<T> m_20702_(int range) { return this; }
        /**
         * Ignores the interval, which Minecraft's builder stores.
         */
        public Builder<T> m_20717_(int interval) { return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, id, width, height); }
    }
}
