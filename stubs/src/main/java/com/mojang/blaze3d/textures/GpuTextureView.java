package com.mojang.blaze3d.textures;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host (Minecraft): a texture view that keeps a line for each thing drawn, copied or blended into it. */
public class GpuTextureView {
    public final String name;
    public final List<String> received = new ArrayList<>();

    public GpuTextureView(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
