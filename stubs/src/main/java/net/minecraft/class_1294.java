package net.minecraft;

/** Stand-in for the host (Minecraft): the status effects that the mod reads. */
public class class_1294 {
    public static final class_1291 field_5899 = new class_1291("minecraft:poison");
    public static final class_1291 field_5920 = new class_1291("minecraft:wither");
}
