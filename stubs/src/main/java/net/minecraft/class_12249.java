package net.minecraft;

/** Stand-in for the host (Minecraft): the render layer factory. */
public class class_12249 {
    public static class_1921 method_75980(class_2960 texture, boolean flag) {
        return new class_1921("item_entity_translucent(" + texture + ")", null);
    }
}
