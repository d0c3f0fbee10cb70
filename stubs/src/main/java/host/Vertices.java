package host;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_4588;

/** Part of the stand-in host: a vertex consumer that keeps each vertex's position and colour. */
public class Vertices implements class_4588 {
    public final List<float[]> positions = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();

    public class_4588 method_22912(float x, float y, float z) {
        positions.add(new float[] {x, y, z});
        colors.add(0xFFFFFFFF);
        return this;
    }

    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        colors.set(colors.size() - 1, alpha << 24 | red << 16 | green << 8 | blue);
        return this;
    }

    /**
     * Texture coordinates, overlay, light and normals are accepted and dropped here. Only the
     * position and colour of each vertex are kept.
     */
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    public class_4588 method_22922(int overlay) {
        return this;
    }

    public class_4588 method_60803(int light) {
        return this;
    }

    public class_4588 method_22914(float normalX, float normalY, float normalZ) {
        return this;
    }
}
