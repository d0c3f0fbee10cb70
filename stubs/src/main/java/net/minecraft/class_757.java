package net.minecraft;

import host.Submissions;

/** Stand-in for the host (Minecraft): the game renderer, its camera and the hand pass. */
public class class_757 {
    private final class_310 field_4015;
    private final class_4184 camera = new class_4184();
    private final class_759 itemInHandRenderer = new class_759();

    public class_757(class_310 client) {
        this.field_4015 = client;
    }

    public class_4184 method_19418() {
        return camera;
    }

    public void renderItemInHand(float partialTick) {
        itemInHandRenderer.method_22976(partialTick, new class_4587(), new Submissions(field_4015.method_22940().main),
            field_4015.field_1724, class_765.field_32767);
    }
}
