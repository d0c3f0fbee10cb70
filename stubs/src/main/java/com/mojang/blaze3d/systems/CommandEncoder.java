/*
 * Maps in-memory bytes, and the view's close does nothing here, whereas Minecraft unmaps the
 * buffer.
 */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Stand-in for the host (Minecraft): maps a buffer's bytes for reading or writing. */
public class CommandEncoder {
    public GpuBuffer.MappedView mapBuffer(GpuBuffer buffer, boolean read, boolean write) {
        if (buffer.closed) {
            throw new IllegalStateException("Buffer " + buffer.label + " is closed");
        }
        ByteBuffer view = buffer.bytes.duplicate().clear().order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer data = write ? view : view.asReadOnlyBuffer().order(ByteOrder.LITTLE_ENDIAN);
        return new GpuBuffer.MappedView() {
            public ByteBuffer data() {
                return data;
            }

            public void close() {
            }
        };
    }
}
