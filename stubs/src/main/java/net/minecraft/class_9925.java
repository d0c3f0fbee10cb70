package net.minecraft;

/** Stand-in for the host (Minecraft): a handle on a frame graph resource. */
public record class_9925<T>(String name, T value) {}
