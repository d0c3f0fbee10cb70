package net.minecraft;

import java.util.Set;

/** Stand-in for the host (Minecraft): the external targets a post chain may use. */
public class class_9960 {
    public static final Set<class_2960> field_53903 = Set.of(class_2960.method_60656("main"), class_2960.method_60656("entity_outline"));
}
