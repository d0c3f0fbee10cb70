package net.minecraft;

import java.util.List;

/** Stand-in for the host (Minecraft): a post chain, its passes and the internal targets that it declares. */
public class class_279 {
    public final class_2960 id;
    private final List<class_283> passes;
    private final List<class_2960> internalTargets;
    public int runs;

    public class_279(class_2960 id, List<class_283> passes, List<class_2960> internalTargets) {
        this.id = id;
        this.passes = passes;
        this.internalTargets = internalTargets;
    }

    public List<class_283> passes() {
        return passes;
    }

    /** Adds the chain's passes to the frame graph, over the targets that the bundle gives. */
    public void method_62234(class_9909 graph, int width, int height, class_9961 targets) {
        for (class_2960 target : internalTargets) {
            targets.method_62225(target, graph.method_61914(target.toString(), new class_276(target.toString(), width, height)));
        }
        for (class_283 pass : passes) {
            graph.addPass(() -> pass.run(targets));
        }
        runs++;
    }

    /** The targets that a chain reads and writes, by id. */
    public interface class_9961 {
        void method_62225(class_2960 id, class_9925<class_276> handle);

        class_9925<class_276> method_62224(class_2960 id);
    }
}
