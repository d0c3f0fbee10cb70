package net.minecraft;

/** Stand-in for the host (Minecraft): an entity render state, a type that the submit calls name. */
public class class_10017 {
    public static class class_11680 {}

    public static class class_10018 {}
}
