package net.minecraft;

/** Stand-in for the host (Minecraft): a block model, a type that the submit calls name. */
public interface class_1087 {}
