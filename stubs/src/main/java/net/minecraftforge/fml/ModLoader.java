// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

// Plays the part of Forge's loader: finds the mod by the class-path entry holding META-INF/mods.toml,
// reads its class files for @Mod and @Mod.EventBusSubscriber (without loading them), constructs the mod,
// registers the subscribers for the chosen side, fires the start-up events, then loads the mod's data.
public final class ModLoader {
    private ModLoader() {}

    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private static boolean booted;
    private static final Map<String, byte[]> files = new LinkedHashMap<>();
    public static final Map<ResourceLocation, JsonObject> RECIPES = new HashMap<>();

    public static synchronized void boot(Dist dist) {
        if (booted) return;
        booted = true;
        FMLEnvironment.dist = dist;
        readModFiles();
        List<String> mods = new ArrayList<>();
        Map<String, String[]> subscribers = new LinkedHashMap<>();
        files.forEach((name, bytes) -> {
            if (name.endsWith(".class")) scan(bytes, mods, subscribers);
        });
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try {
            for (String m : mods) Class.forName(m).getConstructor().newInstance();
            for (Map.Entry<String, String[]> s : subscribers.entrySet()) {
                String[] v = s.getValue();
                // Side names are joined with commas, so a class marked CLIENT alone is skipped on
                // DEDICATED_SERVER; the annotation's modid is never read.
                if (v[1] != null && !v[1].contains(dist.name())) continue;
                ("MOD".equals(v[0]) ? modBus : MinecraftForge.EVENT_BUS).register(Class.forName(s.getKey()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod failed to load", e);
        }
        // One RegisterEvent covers all registries, so each DeferredRegister fills its registry on
        // this single post; Forge posts one per registry.
        modBus.post(new RegisterEvent());
        for (ModConfig c : ModLoadingContext.get().getConfigs()) modBus.post(new ModConfigEvent.Loading(c));
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        // Queued work runs here on this thread right after the post, with none of Forge's parallel
        // dispatch.
        setup.runWork();
        modBus.post(new EntityAttributeModificationEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new RegisterShadersEvent(resources()));
            modBus.post(new EntityRenderersEvent.RegisterRenderers(Minecraft.m_91087_().entityRenderers));
        }
        loadData();
    }

    // the mod's assets, read from the class path as the client's resource manager would
    public static ResourceProvider resources() {
        // Assets come straight from the class path, with no resource packs layered over them.
        return loc -> Optional.ofNullable(ClassLoader.getSystemResource("assets/" + loc.namespace() + "/" + loc.path())).map(url -> url::openStream);
    }

    // (re)loads the data pack: global loot modifiers and the recipes whose conditions pass
    public static void loadData() {
        // A reload rebuilds from the files read once at boot, so edits made to files after boot
        // are not seen.
        LootModifierManager.MODIFIERS.clear();
        Registry<Codec<? extends IGlobalLootModifier>> codecs = Registry.byKey(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
        JsonObject list = json("data/forge/loot_modifiers/global_loot_modifiers.json");
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray("entries")) {
                ResourceLocation id = ResourceLocation.parse(e.getAsString());
                JsonObject m = json("data/" + id.namespace() + "/loot_modifiers/" + id.path() + ".json");
                Codec<? extends IGlobalLootModifier> codec = codecs.getValue(ResourceLocation.parse(m.get("type").getAsString()));
                LootModifierManager.MODIFIERS.add(codec.decode(m));
            }
        }
        RECIPES.clear();
        files.keySet().forEach(name -> {
            String[] p = name.split("/");
            // Only files directly under data/<namespace>/recipes count, unlike the game, which
            // also reads subfolders: data/blasc/recipes/foo.json becomes blasc:foo, while
            // data/blasc/recipes/x/foo.json has five parts and is skipped.
            if (p.length == 4 && p[0].equals("data") && p[2].equals("recipes") && name.endsWith(".json")) {
                JsonObject r = json(name);
                if (CraftingHelper.processConditions(r, "conditions")) RECIPES.put(new ResourceLocation(p[1], p[3].replace(".json", "")), r);
            }
        });
    }

    private static JsonObject json(String name) {
        byte[] b = files.get(name);
        return b == null ? null : JsonParser.parseString(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void readModFiles() {
        try {
            URL toml = ClassLoader.getSystemResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No mod on the class path (META-INF/mods.toml)");
            if (toml.getProtocol().equals("jar")) {
                String path = toml.getPath().substring("file:".length(), toml.getPath().indexOf("!/"));
                try (JarFile jar = new JarFile(path)) {
                    for (var e : java.util.Collections.list(jar.entries())) {
                        if (!e.isDirectory()) try (InputStream in = jar.getInputStream(e)) { files.put(e.getName(), in.readAllBytes()); }
                    }
                }
            } else {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (Stream<Path> walk = Files.walk(root)) {
                    for (Path p : walk.filter(Files::isRegularFile).toList()) {
                        files.put(root.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    // records @Mod classes, and each subscriber's bus and sides ([bus, "CLIENT,..." or null for both])
    private static void scan(byte[] bytes, List<String> mods, Map<String, String[]> subscribers) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            private String name;

            @Override
            public void visit(int version, int access, String n, String sig, String sup, String[] itf) { name = n.replace('/', '.'); }

            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if (desc.equals(MOD)) mods.add(name);
                if (!desc.equals(SUBSCRIBER)) return null;
                String[] v = { "FORGE", null };
                subscribers.put(name, v);
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visitEnum(String key, String d, String value) { if ("bus".equals(key)) v[0] = value; }

                    @Override
                    public AnnotationVisitor visitArray(String key) {
                        if (!"value".equals(key)) return null;
                        v[1] = "";
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String k, String d, String value) { v[1] += value + ","; }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
    }
}
