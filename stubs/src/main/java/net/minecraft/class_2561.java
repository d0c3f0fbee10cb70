package net.minecraft;

/** Stand-in for the host (Minecraft): a text component. */
public record class_2561(String string) {
    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }
}
