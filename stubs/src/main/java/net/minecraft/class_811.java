package net.minecraft;

/** Stand-in for the host (Minecraft): the item display context. */
public enum class_811 {
    FIRST_PERSON_RIGHT_HAND
}
