// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.client.renderer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

// reads shaders/core/<name>.json and its two programs through the provider; no GPU, so nothing is compiled
public class ShaderInstance {
    private final ResourceLocation name;
    private final Map<String, Uniform> uniforms = new HashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation name, VertexFormat format) throws IOException {
        this.name = name;
        JsonObject json;
        try (InputStream in = open(provider, name, ".json")) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (String program : new String[] { "vertex", "fragment" }) {
            ResourceLocation p = ResourceLocation.parse(json.get(program).getAsString());
            open(provider, p, program.equals("vertex") ? ".vsh" : ".fsh").close();
        }
        // Only uniforms are read, and a missing uniforms array throws, while the game treats it as
        // optional and also reads samplers.
        for (JsonElement e : json.getAsJsonArray("uniforms")) {
            JsonObject u = e.getAsJsonObject();
            float[] values = new float[u.get("count").getAsInt()];
            for (int i = 0; i < values.length; i++) values[i] = u.getAsJsonArray("values").get(i).getAsFloat();
            uniforms.put(u.get("name").getAsString(), new Uniform(u.get("name").getAsString(), values));
        }
    }

    private static InputStream open(ResourceProvider provider, ResourceLocation id, String ext) throws IOException {
        ResourceLocation file = new ResourceLocation(id.namespace(), "shaders/core/" + id.path() + ext);
        return provider.getResource(file).orElseThrow(() -> new FileNotFoundException(file.toString())).open();
    }

    public Uniform m_173356_(String name) { return uniforms.get(name); }
    /**
     * Empty here, whereas the game's apply binds the program and uploads uniforms.
     */
    public void m_173363_() {}
    @Override public String toString() { return name.toString(); }
}
