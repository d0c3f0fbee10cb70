package net.minecraft;

/** Stand-in for the host (Minecraft): a texture sprite, a type that the submit calls name. */
public class class_1058 {}
