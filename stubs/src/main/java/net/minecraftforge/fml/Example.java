// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.fml;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

// The example start: the host boots BLASC as the client, lists what it registered, then runs a server
// level with one player standing still for 100 ticks and prints the food exhaustion the mod added.
public final class Example {
    private Example() {}

    public static void main(String[] args) {
        ModLoader.boot(Dist.CLIENT);
        print("items", ForgeRegistries.ITEMS);
        print("effects", ForgeRegistries.MOB_EFFECTS);
        print("entity types", Registry.byKey(Registries.f_256939_));
        print("creative tabs", Registry.byKey(Registries.f_279569_));
        print("loot modifier codecs", Registry.byKey(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS));

        ServerLevel level = new ServerLevel();
        Player player = new Player(level);
        level.m_7967_(player);
        for (int i = 0; i < 100; i++) level.tick();
        System.out.println("exhaustion after 100 ticks standing still: " + player.m_36324_().getExhaustionLevel());
    }

    private static void print(String what, Registry<?> registry) {
        System.out.println(what + ": " + registry.entries().keySet().stream().filter(id -> id.namespace().equals("blasc")).toList());
    }
}
