package net.minecraft;

/** Stand-in for the host (Minecraft): a player. */
public class class_1657 extends class_1309 {
    public class_1657(class_1299 type, double x, double y, double z, float height) {
        super(type, x, y, z, height);
    }
}
