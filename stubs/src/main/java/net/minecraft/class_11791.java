package net.minecraft;

/** Stand-in for the host (Minecraft): a custom submit renderer, a type that the submit calls name. */
public interface class_11791 {}
