package net.minecraft;

/** Stand-in for the host (Minecraft): a baked quad: four corners and a tint index. */
public record class_777(float[] corners, int tintIndex) {}
