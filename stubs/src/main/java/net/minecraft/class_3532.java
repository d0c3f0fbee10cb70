package net.minecraft;

/** Stand-in for the host (Minecraft): the math helpers. */
public class class_3532 {
    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
