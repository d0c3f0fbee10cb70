package net.minecraft;

import host.Buffers;

/** Stand-in for the host (Minecraft): the frame's buffers, the main one and the outline one. */
public class class_4599 {
    public final Buffers main = new Buffers();
    private final class_4618 outline;

    public class_4599(class_310 client) {
        outline = new class_4618(client);
    }

    public class_4618 method_23003() {
        return outline;
    }
}
