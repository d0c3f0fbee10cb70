package net.minecraft;

/** Stand-in for the host (Minecraft): formatted text, a type that the submit calls name. */
public interface class_5481 {}
