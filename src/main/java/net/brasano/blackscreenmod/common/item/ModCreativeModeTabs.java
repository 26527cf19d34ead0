/*
 * Registers one creative tab in the "blasc" namespace whose contents and icon follow the common
 * config flags. The display lambda adds each item group only when its feature flag is on, and
 * iconStack picks the icon by a fixed priority. Both read RegistryObject fields of ModItems, so
 * the items must be registered before the tab is built. The tab exists only once register has been
 * called with the event bus.
 */
package net.brasano.blackscreenmod.common.item;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "blasc");

    public static final RegistryObject<CreativeModeTab> BLASC_TAB =
            CREATIVE_MODE_TABS.register("blasc_tab", () ->
                    CreativeModeTab.builder()
                            .m_257737_(ModCreativeModeTabs::iconStack)
                            .m_257941_(Component.m_237115_("creativetab.blasc_tab"))
                            .m_257501_((params, out) -> {
                                if (BlascConfig.COMMON.bleedingFeature.get()) {
                                    out.m_246326_(ModItems.BANDAGE.get());
                                }

                                if (BlascConfig.COMMON.earlyGameFeature.get()) {
                                    out.m_246326_(ModItems.SHARPENED_FLINT.get());
                                    out.m_246326_(ModItems.FLINT_HATCHET.get());

                                    // Spear items need both earlyGameFeature and enableSpear, the
                                    // same pair that spearEnabled checks in LongStickItem and
                                    // WoodenSpearItem.
                                    if (BlascConfig.COMMON.enableSpear.get()) {
                                        out.m_246326_(ModItems.LONG_STICK.get());
                                        out.m_246326_(ModItems.WOODEN_SPEAR.get());
                                    }
                                }

                                if (BlascConfig.COMMON.forgingFeature.get()) {
                                    out.m_246326_(ModItems.FORGING_HAMMER.get());
                                }
                            })
                            .m_257652_()
            );

    /**
     * Priority is bleeding, then forging, then early game, which is not the listing order. For
     * example, bleeding off and forging on gives the hammer icon even when early game is also on.
     * When all three are off it falls back to Items.f_42127_.
     */
    private static ItemStack iconStack() {
        if (BlascConfig.COMMON.bleedingFeature.get()) {
            return new ItemStack(ModItems.BANDAGE.get());
        }

        if (BlascConfig.COMMON.forgingFeature.get()) {
            return new ItemStack(ModItems.FORGING_HAMMER.get());
        }

        if (BlascConfig.COMMON.earlyGameFeature.get()) {
            return new ItemStack(ModItems.FLINT_HATCHET.get());
        }

        return new ItemStack(Items.f_42127_);
    }

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
