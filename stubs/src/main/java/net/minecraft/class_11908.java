package net.minecraft;

/** Stand-in for the host (Minecraft): a key event. */
public record class_11908(int comp_4795) {}
