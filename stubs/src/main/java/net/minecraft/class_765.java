package net.minecraft;

/** Stand-in for the host (Minecraft): the light texture's constants. */
public class class_765 {
    public static final int field_32767 = 15 << 20 | 15 << 4;
}
