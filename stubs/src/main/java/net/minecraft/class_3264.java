package net.minecraft;

/** Stand-in for the host (Minecraft): the pack types. */
public enum class_3264 {
    field_14188, field_14190
}
