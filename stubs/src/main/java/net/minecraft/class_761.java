package net.minecraft;

import host.Buffers;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;

/**
 * Stand-in for the host (Minecraft): the level renderer. It draws the glowing entities into the outline buffer,
 * flushes it into the entity outline target, then fires AFTER_ENTITIES.
 */
public class class_761 {
    private static final class_1921 ENTITY_OUTLINE = new class_1921("outline(entity)", null);
    private final class_310 client;
    private final class_276 entityOutlineTarget;
    public final List<class_1297> glowing = new ArrayList<>();

    public class_761(class_310 client, int width, int height) {
        this.client = client;
        this.entityOutlineTarget = new class_276("entity_outline", width, height);
    }

    public class_276 outlineTarget() {
        return entityOutlineTarget;
    }

    /**
     * This stub draws only glowing entities, as boxes into the outline buffer; Minecraft also
     * draws every visible entity's model into the main buffers.
     */
    public void renderLevel(float partialTick) {
        glowing.clear();
        class_4618 outline = client.method_22940().method_23003();
        for (class_1297 entity : client.field_1687.entities) {
            if (!client.shouldEntityAppearGlowing(entity)) {
                continue;
            }
            glowing.add(entity);
            // This stub always uses white, where Minecraft uses the entity's team colour.
            outline.method_23286(0xFFFFFFFF);
            float half = entity.method_17682() / 4;
            new class_630(new float[] {(float) entity.x - half, (float) entity.y, (float) entity.z - half},
                new float[] {(float) entity.x + half, (float) entity.y + entity.method_17682(), (float) entity.z + half})
                .method_22699(new class_4587(), outline.method_73477(ENTITY_OUTLINE), class_765.field_32767, class_4608.field_21444, outline.color);
        }
        outline.method_23285();
        Buffers main = client.method_22940().main;
        WorldRenderContext context = new WorldRenderContext() {
            public class_757 gameRenderer() {
                return client.field_1773;
            }

            public class_4597 consumers() {
                return main;
            }
        };
        WorldRenderEvents.AFTER_ENTITIES.listeners().forEach(listener -> listener.afterEntities(context));
    }
}
