// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Supplier<ItemStack> icon;
    private final Component title;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) { icon = b.icon; title = b.title; generator = b.generator; }

    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return title; }
    /**
     * Calls the supplier on every call, where Minecraft keeps the first icon stack it builds.
     */
    public ItemStack getIconItem() { return icon.get(); }

    /**
     * Reruns the generator and makes fresh stacks on each call, unlike Minecraft, which returns
     * items built once when the tab's contents are filled.
     */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        generator.accept(new ItemDisplayParameters(), item -> out.add(new ItemStack(item)));
        return out;
    }

    public record ItemDisplayParameters() {}

    public interface Output {
        void m_246326_(ItemLike item);
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters params, Output out);
    }

    public static class Builder {
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private Component title = Component.m_237113_("");
        private DisplayItemsGenerator generator = (p, o) -> {};

        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder m_257941_(Component title) { this.title = title; return this; }
        public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
}
