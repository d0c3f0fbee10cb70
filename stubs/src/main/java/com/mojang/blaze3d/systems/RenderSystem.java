package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTextureView;

/** Stand-in for the host (Minecraft): the device and the output overrides that draws honour. */
public class RenderSystem {
    public static GpuTextureView outputColorTextureOverride;
    public static GpuTextureView outputDepthTextureOverride;
    private static final GpuDevice DEVICE = new GpuDevice();

    public static GpuDevice getDevice() {
        return DEVICE;
    }
}
