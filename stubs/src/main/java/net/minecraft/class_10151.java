package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.buffers.GpuBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the host (Minecraft): the shader manager. method_62941 reads assets/NS/post_effect/PATH.json from the
 * classpath into a post chain with a std140 buffer per uniform block, holding the declared values.
 */
public class class_10151 {
    public class_279 lastLoaded;

    public class_279 method_62941(class_2960 id, Set<class_2960> externalTargets) {
        String path = "assets/" + id.namespace() + "/post_effect/" + id.path() + ".json";
        JsonObject json;
        // Reads the JSON from the system classpath on every call, while the game's shader manager
        // takes post chains from the resource packs it loaded on reload.
        try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<class_2960> internal = new ArrayList<>();
        if (json.has("targets")) {
            json.getAsJsonObject("targets").keySet().forEach(name -> internal.add(class_2960.parse(name)));
        }
        List<class_283> passes = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray("passes")) {
            JsonObject pass = element.getAsJsonObject();
            List<class_2960> inputs = new ArrayList<>();
            for (JsonElement input : pass.getAsJsonArray("inputs")) {
                inputs.add(target(input.getAsJsonObject().get("target").getAsString(), internal, externalTargets));
            }
            class_2960 output = target(pass.get("output").getAsString(), internal, externalTargets);
            Map<String, GpuBuffer> uniforms = new LinkedHashMap<>();
            Map<String, List<String>> layouts = new LinkedHashMap<>();
            if (pass.has("uniforms")) {
                for (Map.Entry<String, JsonElement> block : pass.getAsJsonObject("uniforms").entrySet()) {
                    List<String> layout = new ArrayList<>();
                    uniforms.put(block.getKey(), block(block.getKey(), block.getValue().getAsJsonArray(), layout));
                    layouts.put(block.getKey(), layout);
                }
            }
            passes.add(new class_283(pass.get("fragment_shader").getAsString(), inputs, output, uniforms, layouts));
        }
        lastLoaded = new class_279(id, passes, internal);
        return lastLoaded;
    }

    private static class_2960 target(String name, List<class_2960> internal, Set<class_2960> external) {
        class_2960 id = class_2960.parse(name);
        if (!internal.contains(id) && !external.contains(id)) {
            throw new IllegalArgumentException("Unknown target " + id);
        }
        return id;
    }

    /** Lays the values out by std140: scalars align to 4, vec2 to 8, vec3 and vec4 to 16. */
    private static GpuBuffer block(String name, JsonArray values, List<String> layout) {
        ByteBuffer data = ByteBuffer.allocate(1024).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (JsonElement element : values) {
            JsonObject value = element.getAsJsonObject();
            String type = value.get("type").getAsString();
            int count = switch (type) {
                case "float", "int" -> 1;
                case "vec2" -> 2;
                case "vec3" -> 3;
                case "vec4" -> 4;
                default -> throw new IllegalArgumentException("Unknown uniform type " + type);
            };
            int align = count == 1 ? 4 : count == 2 ? 8 : 16;
            data.position((data.position() + align - 1) / align * align);
            JsonElement given = value.get("value");
            for (int i = 0; i < count; i++) {
                layout.add(value.get("name").getAsString() + (count > 1 ? "[" + i + "]" : "")
                    + (type.equals("int") ? ":int:" : ":float:") + data.position());
                JsonElement number = given.isJsonArray() ? given.getAsJsonArray().get(i) : given;
                if (type.equals("int")) {
                    data.putInt(number.getAsInt());
                } else {
                    data.putFloat(number.getAsFloat());
                }
            }
        }
        GpuBuffer buffer = new GpuBuffer(name, GpuBuffer.USAGE_UNIFORM | GpuBuffer.USAGE_MAP_WRITE, data.position());
        buffer.bytes.put(data.flip());
        buffer.bytes.clear();
        return buffer;
    }
}
