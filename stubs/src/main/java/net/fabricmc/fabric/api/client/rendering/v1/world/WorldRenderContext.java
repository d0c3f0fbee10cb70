package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_4597;
import net.minecraft.class_757;

/** Stand-in for the host (Fabric API): what a world render callback is handed. */
public interface WorldRenderContext {
    class_757 gameRenderer();

    class_4597 consumers();
}
