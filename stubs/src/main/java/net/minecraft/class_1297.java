package net.minecraft;

/** Stand-in for the host (Minecraft): an entity with a type, a position, a height and fire ticks. */
public class class_1297 {
    private final class_1299 type;
    public double x;
    public double y;
    public double z;
    private final float height;
    public int fireTicks;
    public boolean glowing;

    public class_1297(class_1299 type, double x, double y, double z, float height) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
        this.height = height;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_17682() {
        return height;
    }

    public class_1299 method_5864() {
        return type;
    }

    /**
     * Only counts fire ticks; the game also checks fire immunity and, on clients, the synced
     * burning flag.
     */
    public boolean method_5809() {
        return fireTicks > 0;
    }

    public int method_20802() {
        return fireTicks;
    }

    @Override
    public String toString() {
        return class_1299.method_5890(type) + " at " + new class_243(x, y, z);
    }
}
