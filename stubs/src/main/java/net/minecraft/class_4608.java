package net.minecraft;

/** Stand-in for the host (Minecraft): the overlay texture's constants. */
public class class_4608 {
    public static final int field_21444 = 10 << 16;
}
