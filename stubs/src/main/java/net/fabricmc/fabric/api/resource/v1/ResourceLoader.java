package net.fabricmc.fabric.api.resource.v1;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_4013;

/** Stand-in for the host (Fabric API): the reload listeners registered per pack type, run on a reload. */
public class ResourceLoader {
    private static final Map<class_3264, ResourceLoader> LOADERS = new EnumMap<>(class_3264.class);
    public final Map<class_2960, class_4013> reloaders = new LinkedHashMap<>();

    public static ResourceLoader get(class_3264 type) {
        return LOADERS.computeIfAbsent(type, key -> new ResourceLoader());
    }

    public void registerReloader(class_2960 id, class_4013 reloader) {
        reloaders.put(id, reloader);
    }

    public void reload() {
        reloaders.values().forEach(class_4013::method_14491);
    }
}
