package net.minecraft;

/** Stand-in for the host (Minecraft): a key binding; each press is one click for method_1436 to consume. */
public class class_304 {
    public final String name;
    public final int key;
    public final class_11900 category;
    private int clicks;

    public class_304(String name, int key, class_11900 category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean method_1436() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    public void press() {
        clicks++;
    }

    /** A key binding category, named by the translation key key.category.NAMESPACE.PATH. */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }

        public String translationKey() {
            return "key.category." + id.namespace() + "." + id.path();
        }
    }
}
