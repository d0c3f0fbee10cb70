package net.minecraft;

/** Stand-in for the host (Minecraft): the ordered submit collector that class_11659 extends. */
public interface class_11785 {}
