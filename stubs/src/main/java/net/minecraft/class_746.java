package net.minecraft;

/** Stand-in for the host (Minecraft): the local player. */
public class class_746 extends class_1657 {
    public class_746(double x, double y, double z) {
        super(class_1299.of("minecraft:player"), x, y, z, 1.8f);
    }
}
