package net.minecraft;

/** Stand-in for the host (Minecraft): a name-tag box, a type that the submit calls name. */
public class class_12075 {}
