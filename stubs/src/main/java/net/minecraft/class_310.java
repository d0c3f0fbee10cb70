package net.minecraft;

import java.io.File;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Stand-in for the host (Minecraft): the client. It holds the run directory, the player, the world, the open
 * screen and the renderers, and runs ticks and frames when the host start asks.
 */
public class class_310 {
    private static class_310 instance;
    public final File field_1697;
    public final int guiWidth;
    public final int guiHeight;
    public final class_327 field_1772 = new class_327();
    public final class_638 field_1687 = new class_638();
    public final class_636 field_1761 = new class_636();
    public class_746 field_1724;
    public class_437 field_1755;
    public class_239 field_1765;
    private final class_4599 renderBuffers;
    private final class_276 mainTarget;
    private final class_10151 shaderManager = new class_10151();
    public final class_761 field_1769;
    public final class_757 field_1773;

    public class_310(File runDirectory, int guiWidth, int guiHeight) {
        instance = this;
        this.field_1697 = runDirectory;
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        this.renderBuffers = new class_4599(this);
        this.mainTarget = new class_276("main", guiWidth, guiHeight);
        this.field_1769 = new class_761(this, guiWidth, guiHeight);
        this.field_1773 = new class_757(this);
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Opens a screen, initialised at the GUI size, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(guiWidth, guiHeight);
        }
    }

    public class_4599 method_22940() {
        return renderBuffers;
    }

    public class_276 method_1522() {
        return mainTarget;
    }

    public class_10151 method_62887() {
        return shaderManager;
    }

    /** An entity glows here only when it carries the glowing tag. */
    public boolean shouldEntityAppearGlowing(class_1297 entity) {
        return entity.glowing;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
    }

    /** A frame: the camera at the player's eyes, the level, then the hands. */
    public void renderFrame(float partialTick) {
        field_1773.method_19418().position = new class_243(field_1724.x, field_1724.y + 1.62, field_1724.z);
        field_1769.renderLevel(partialTick);
        field_1773.renderItemInHand(partialTick);
    }
}
