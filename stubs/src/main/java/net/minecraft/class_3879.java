package net.minecraft;

/** Stand-in for the host (Minecraft): a model, a type that the submit calls name. */
public abstract class class_3879<S> {}
