package net.minecraft;

/** Stand-in for the host (Minecraft): the graphics resource allocator. */
public class class_9922 {
    public static final class_9922 field_52741 = new class_9922();
}
