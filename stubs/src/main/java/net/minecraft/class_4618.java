package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTextureView;

import host.Buffers;

/**
 * Stand-in for the host (Minecraft): the outline buffer. Its batch is drawn on method_23285 into the
 * entity outline target, or into the colour output override where one is set.
 */
public class class_4618 implements class_4597 {
    private final class_310 client;
    private final Buffers batch = new Buffers();
    public int color = -1;

    public class_4618(class_310 client) {
        this.client = client;
    }

    @Override
    public class_4588 method_73477(class_1921 layer) {
        return batch.method_73477(layer);
    }

    public void method_23286(int color) {
        this.color = color;
    }

    public void method_23285() {
        GpuTextureView target = RenderSystem.outputColorTextureOverride != null
            ? RenderSystem.outputColorTextureOverride : client.field_1769.outlineTarget().method_71639();
        batch.drawInto(target, String.format(" (outline colour #%08X)", color));
    }
}
