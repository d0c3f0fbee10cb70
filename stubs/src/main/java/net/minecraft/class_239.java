package net.minecraft;

/** Stand-in for the host (Minecraft): a crosshair hit result; a plain one is a miss. */
public class class_239 {
    protected final class_243 location;

    public class_239(class_243 location) {
        this.location = location;
    }

    public class_243 method_17784() {
        return location;
    }
}
