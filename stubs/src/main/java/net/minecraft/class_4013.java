package net.minecraft;

/** Stand-in for the host (Minecraft): a resource reload listener. */
@FunctionalInterface
public interface class_4013 {
    void method_14491();
}
