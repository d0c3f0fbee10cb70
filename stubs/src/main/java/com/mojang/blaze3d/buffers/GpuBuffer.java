package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Stand-in for the host (Minecraft's GPU buffer): it holds its bytes in memory. */
public class GpuBuffer {
    public static final int USAGE_MAP_WRITE = 2;
    public static final int USAGE_UNIFORM = 128;

    public final String label;
    public final int usage;
    public final ByteBuffer bytes;
    public boolean closed;

    public GpuBuffer(String label, int usage, long size) {
        this.label = label;
        this.usage = usage;
        this.bytes = ByteBuffer.allocate((int) size).order(ByteOrder.LITTLE_ENDIAN);
    }

    public long size() {
        return bytes.capacity();
    }

    public void close() {
        closed = true;
    }

    /** A mapped view on the buffer's bytes, open until closed. */
    public interface MappedView extends AutoCloseable {
        ByteBuffer data();

        @Override
        void close();
    }
}
