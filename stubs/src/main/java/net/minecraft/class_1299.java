package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the host (Minecraft): an entity type, known by its registry id. */
public final class class_1299 {
    private static final Map<String, class_1299> TYPES = new ConcurrentHashMap<>();
    private final class_2960 id;

    private class_1299(class_2960 id) {
        this.id = id;
    }

    public static class_1299 of(String id) {
        return TYPES.computeIfAbsent(id, key -> new class_1299(class_2960.parse(key)));
    }

    public static class_2960 method_5890(class_1299 type) {
        return type.id;
    }
}
