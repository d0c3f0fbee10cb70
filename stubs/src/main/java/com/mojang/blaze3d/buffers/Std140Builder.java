package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;

/** Stand-in for the host (Minecraft): writes std140 values in order; a write past the end fails as on the GPU. */
public class Std140Builder {
    private final ByteBuffer buffer;

    private Std140Builder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public static Std140Builder intoBuffer(ByteBuffer buffer) {
        return new Std140Builder(buffer);
    }

    /** Scalars align to 4 bytes. */
    public Std140Builder putFloat(float value) {
        align(4);
        buffer.putFloat(value);
        return this;
    }

    public Std140Builder putInt(int value) {
        align(4);
        buffer.putInt(value);
        return this;
    }

    private void align(int alignment) {
        buffer.position((buffer.position() + alignment - 1) / alignment * alignment);
    }
}
