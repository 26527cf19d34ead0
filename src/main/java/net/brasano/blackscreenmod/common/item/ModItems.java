/*
 * Declares the mod's items in a deferred register under "blasc". Each supplier builds its item
 * only when the register runs, which needs register(bus) to have attached it to the event bus.
 * ModCreativeModeTabs and the item classes call get on these fields, so those calls depend on that
 * registration having happened.
 */
package net.brasano.blackscreenmod.common.item;

import net.brasano.blackscreenmod.common.item.tool.FlintHatchetItem;
import net.brasano.blackscreenmod.common.item.tool.ForgingHammerItem;
import net.brasano.blackscreenmod.common.item.weapon.LongStickItem;
import net.brasano.blackscreenmod.common.item.weapon.WoodenSpearItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    private ModItems() {}

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "blasc");

    public static final RegistryObject<Item> BANDAGE =
            ITEMS.register("bandage",
                    () -> new BandageItem(
                            new Item.Properties().m_41487_(16)
                    )
            );

    public static final RegistryObject<Item> SHARPENED_FLINT =
            ITEMS.register("sharpened_flint",
                    () -> new Item(new Item.Properties().m_41503_(4))
            );

    public static final RegistryObject<Item> FLINT_HATCHET =
            ITEMS.register("flint_hatchet", FlintHatchetItem::new);

    public static final RegistryObject<Item> LONG_STICK =
            ITEMS.register("long_stick",
                    () -> new LongStickItem(
                            new Item.Properties().m_41487_(16)
                    )
            );

    public static final RegistryObject<Item> WOODEN_SPEAR =
            ITEMS.register("wooden_spear",
                    () -> new WoodenSpearItem(
                            new Item.Properties().m_41487_(1)
                    )
            );

    public static final RegistryObject<Item> FORGING_HAMMER =
            ITEMS.register("forging_hammer", ForgingHammerItem::new);

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
