package net.minecraft;

/** Stand-in for the host (Minecraft): a model part, one box, drawn as six quads in the colour given. */
public class class_630 {
    private static final int[][] FACES = {{0, 2, 3, 1}, {4, 5, 7, 6}, {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 4, 6, 2}, {1, 3, 7, 5}};
    private static final float[][] NORMALS = {{0, 0, -1}, {0, 0, 1}, {0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {1, 0, 0}};
    private final float[] min;
    private final float[] max;

    public class_630(float[] min, float[] max) {
        this.min = min;
        this.max = max;
    }

    /**
     * This stub ignores the pose and writes corners untransformed, unlike Minecraft's model part,
     * which applies the pose matrix to each vertex.
     */
    public void method_22699(class_4587 pose, class_4588 consumer, int light, int overlay, int color) {
        for (int face = 0; face < FACES.length; face++) {
            for (int corner : FACES[face]) {
                consumer.method_22912((corner & 1) == 0 ? min[0] : max[0], (corner & 2) == 0 ? min[1] : max[1],
                        (corner & 4) == 0 ? min[2] : max[2])
                    .method_1336(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, color >>> 24)
                    .method_22913(0f, 0f).method_22922(overlay).method_60803(light)
                    .method_22914(NORMALS[face][0], NORMALS[face][1], NORMALS[face][2]);
            }
        }
    }
}
