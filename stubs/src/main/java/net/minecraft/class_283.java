package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the host (Minecraft): a post pass, its shader, its targets and a uniform buffer per block. */
public class class_283 {
    public final String fragmentShader;
    private final List<class_2960> inputs;
    private final class_2960 output;
    private final Map<String, GpuBuffer> customUniforms;
    /** Per block, each declared value as name:type:offset. */
    public final Map<String, List<String>> layouts;

    public class_283(String fragmentShader, List<class_2960> inputs, class_2960 output, Map<String, GpuBuffer> customUniforms,
                     Map<String, List<String>> layouts) {
        this.fragmentShader = fragmentShader;
        this.inputs = inputs;
        this.output = output;
        this.customUniforms = customUniforms;
        this.layouts = layouts;
    }

    public Map<String, GpuBuffer> uniforms() {
        return customUniforms;
    }

    /** The values that a uniform block's buffer holds now, by their declared names. */
    public Map<String, Number> values(String block) {
        ByteBuffer data = customUniforms.get(block).bytes.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        Map<String, Number> values = new LinkedHashMap<>();
        for (String entry : layouts.get(block)) {
            String[] field = entry.split(":");
            int offset = Integer.parseInt(field[2]);
            values.put(field[0], field[1].equals("int") ? (Number) data.getInt(offset) : (Number) data.getFloat(offset));
        }
        return values;
    }

    /** Runs the pass: its output target records the shader, what it read and the uniform blocks that it had. */
    void run(class_279.class_9961 targets) {
        List<String> read = new ArrayList<>();
        for (class_2960 input : inputs) {
            read.add(handle(targets, input).value().name);
        }
        handle(targets, output).value().method_71639().received.add(
            fragmentShader + " from " + String.join(", ", read) + " with " + customUniforms.keySet());
    }

    private static class_9925<class_276> handle(class_279.class_9961 targets, class_2960 id) {
        class_9925<class_276> handle = targets.method_62224(id);
        if (handle == null) {
            throw new IllegalStateException("No target " + id);
        }
        return handle;
    }
}
