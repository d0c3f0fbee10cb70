package net.minecraft;

/** Stand-in for the host (Minecraft): a block state, a type that the submit calls name. */
public class class_2680 {}
