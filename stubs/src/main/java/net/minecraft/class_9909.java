package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host (Minecraft): the frame graph; it imports targets by name and runs its passes on execute. */
public class class_9909 {
    public final List<String> imported = new ArrayList<>();
    private final List<Runnable> passes = new ArrayList<>();

    public <T> class_9925<T> method_61914(String name, T resource) {
        imported.add(name);
        return new class_9925<>(name, resource);
    }

    public void addPass(Runnable pass) {
        passes.add(pass);
    }

    public void method_61909(class_9922 allocator) {
        passes.forEach(Runnable::run);
        passes.clear();
    }
}
