package host;

import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1921;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

/** Part of the stand-in host: a buffer source that keeps what it is given per render layer. */
public class Buffers implements class_4597 {
    public final Map<class_1921, Vertices> byLayer = new LinkedHashMap<>();

    @Override
    public Vertices method_73477(class_1921 layer) {
        return byLayer.computeIfAbsent(layer, key -> new Vertices());
    }

    /** Draws every layer into a texture, which records it, and empties the buffers. */
    public void drawInto(GpuTextureView target, String note) {
        byLayer.forEach((layer, vertices) -> target.received.add(describe(layer, vertices) + note));
        byLayer.clear();
    }

    public static String describe(class_1921 layer, Vertices vertices) {
        Set<String> colors = new LinkedHashSet<>();
        vertices.colors.forEach(color -> colors.add(String.format("#%08X", color)));
        return vertices.positions.size() + " vertices of " + layer + " in " + String.join(" ", colors);
    }
}
