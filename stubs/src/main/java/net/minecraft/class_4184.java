package net.minecraft;

import org.joml.Vector3f;

/** Stand-in for the host (Minecraft): the camera, looking along +z with +y up and +x to the left. */
public class class_4184 {
    public class_243 position = new class_243(0, 0, 0);
    private final Vector3f up = new Vector3f(0, 1, 0);
    private final Vector3f left = new Vector3f(1, 0, 0);

    public class_243 method_71156() {
        return position;
    }

    public Vector3f method_19336() {
        return up;
    }

    public Vector3f method_35689() {
        return left;
    }
}
