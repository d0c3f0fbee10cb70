package net.minecraft;

import java.util.List;

/** Stand-in for the host (Minecraft): the item renderer, which writes an item's quads in their tint colour. */
public class class_918 {
    /**
     * This stub ignores the pose and foil, so no transform and no glint, unlike Minecraft's item
     * renderer.
     */
    public static void method_62476(class_811 context, class_4587 pose, class_4597 buffers, int light, int overlay,
                                    int[] tintLayers, List<class_777> quads, class_1921 layer, class_10444.class_10445 foil) {
        class_4588 consumer = buffers.method_73477(layer);
        for (class_777 quad : quads) {
            int tint = quad.tintIndex() >= 0 && quad.tintIndex() < tintLayers.length ? tintLayers[quad.tintIndex()] : -1;
            for (int i = 0; i < 12; i += 3) {
                consumer.method_22912(quad.corners()[i], quad.corners()[i + 1], quad.corners()[i + 2])
                    .method_1336(tint >> 16 & 0xFF, tint >> 8 & 0xFF, tint & 0xFF, tint >>> 24)
                    .method_22913(0f, 0f).method_22922(overlay).method_60803(light).method_22914(0f, 0f, 1f);
            }
        }
    }
}
