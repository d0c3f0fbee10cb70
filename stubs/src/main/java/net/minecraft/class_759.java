package net.minecraft;

import java.util.List;

/** Stand-in for the host (Minecraft): draws the first-person arm and the held item through the collector. */
public class class_759 {
    private static final class_1921 ARM_LAYER = new class_1921("entity_solid(minecraft:textures/entity/player/wide/steve.png)",
        new class_1921("outline(minecraft:textures/entity/player/wide/steve.png)", null));
    private static final class_1921 ITEM_LAYER = new class_1921("item_cutout(minecraft:textures/atlas/items.png)",
        new class_1921("outline(minecraft:textures/atlas/items.png)", null));
    private final class_630 arm = new class_630(new float[] {0.3f, -0.7f, -0.9f}, new float[] {0.55f, -0.45f, -0.2f});
    private final List<class_777> item = List.of(new class_777(new float[] {
        0.3f, -0.5f, -1f, 0.6f, -0.5f, -1f, 0.6f, -0.2f, -1f, 0.3f, -0.2f, -1f}, 0));

    /**
     * This stub ignores partialTick and player and always draws a fixed arm and quad, unlike
     * Minecraft, which draws what the player holds.
     */
    public void method_22976(float partialTick, class_4587 pose, class_11659 collector, class_746 player, int light) {
        collector.method_73494(arm, pose, ARM_LAYER, light, class_4608.field_21444, null, false, false, -1, null, 0);
        collector.method_73480(pose, class_811.FIRST_PERSON_RIGHT_HAND, light, class_4608.field_21444, 0, new int[] {0xFF55AA33},
            item, ITEM_LAYER, class_10444.class_10445.field_55341);
    }
}
