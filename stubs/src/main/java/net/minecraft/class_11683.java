package net.minecraft;

/** Stand-in for the host (Minecraft): the submit storage; its crumbling overlay is a type that the submit calls name. */
public class class_11683 {
    public static class class_11792 {}
}
