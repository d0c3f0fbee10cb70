package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

/** Stand-in for the host (Minecraft): a framebuffer with its size and its colour and depth views. */
public class class_276 {
    public final String name;
    public int field_1482;
    public int field_1481;
    private final GpuTextureView color;
    private final GpuTextureView depth;

    public class_276(String name, int width, int height) {
        this.name = name;
        this.field_1482 = width;
        this.field_1481 = height;
        this.color = new GpuTextureView(name + " colour");
        this.depth = new GpuTextureView(name + " depth");
    }

    public GpuTextureView method_71639() {
        return color;
    }

    public GpuTextureView method_71640() {
        return depth;
    }

    /** Copies the depth of another target into this one. */
    public void method_29329(class_276 from) {
        depth.received.add("depth copied from " + from.name);
    }

    /** Blends this target's colour onto a texture. */
    public void method_68445(GpuTextureView onto) {
        onto.received.add("blended " + name);
    }
}
