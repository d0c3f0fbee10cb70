package net.minecraft;

/** Stand-in for the host (Minecraft): hands out a vertex consumer per render layer. */
public interface class_4597 {
    class_4588 method_73477(class_1921 layer);
}
