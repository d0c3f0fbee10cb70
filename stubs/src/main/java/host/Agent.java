/*
 * Applies mixins from a Java agent's class file transformer as each class loads, whereas Fabric
 * Loader applies them inside its own class loader. To define the classes that Mixin generates
 * beside a target, it opens java.lang to itself and calls ClassLoader.defineClass through
 * reflection. It also records in APPLIED which mixins were merged into each class.
 */
package host;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Part of the stand-in host (Fabric Loader): a Java agent that applies the mods' mixins with the real Mixin
 * library to the classes as they load.
 */
public final class Agent {
    private static final String[] SKIPPED = {"java/", "jdk/", "sun/", "org/spongepowered/", "com/llamalad7/", "org/objectweb/", "host/"};
    /** The mixins applied so far, by target class. */
    public static final Map<String, TreeSet<String>> APPLIED = new TreeMap<>();
    private static final Set<String> GENERATED = ConcurrentHashMap.newKeySet();
    private static Method defineClass;

    private Agent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Loader.mixinConfigs().forEach(Mixins::addConfiguration);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((host.MixinService) MixinService.getService()).createTransformer();
        MixinExtrasBootstrap.init();
        instrumentation.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
            Map.of("java.lang", Set.of(Agent.class.getModule())), Set.of(), Map.of());
        defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || redefined != null || name == null) {
                    return null;
                }
                for (String prefix : SKIPPED) {
                    if (name.startsWith(prefix)) {
                        return null;
                    }
                }
                try {
                    String dotted = name.replace('/', '.');
                    byte[] result = transformer.transformClassBytes(dotted, dotted, bytes);
                    if (result == bytes) {
                        return null;
                    }
                    ClassNode node = new ClassNode();
                    new ClassReader(result).accept(node, 0);
                    recordApplied(dotted, node);
                    defineGenerated(transformer, loader, node);
                    return result;
                } catch (Throwable e) {
                    // The JVM would ignore the failure and load the class unmixed: make it fail loudly instead.
                    e.printStackTrace();
                    return new byte[] {0, 0, 0, 0};
                }
            }
        });
    }

    /**
     * A mixin's anonymous classes are copied into the target under new names that no jar holds: Mixin makes
     * them on request, and the agent defines them beside the target, as Fabric's class loader would.
     */
    private static void defineGenerated(IMixinTransformer transformer, ClassLoader loader, ClassNode target)
            throws ReflectiveOperationException {
        Set<String> referenced = new TreeSet<>();
        for (MethodNode method : target.methods) {
            for (AbstractInsnNode instruction : method.instructions) {
                if (instruction instanceof TypeInsnNode type) {
                    referenced.add(type.desc);
                } else if (instruction instanceof MethodInsnNode call) {
                    referenced.add(call.owner);
                }
            }
        }
        for (String name : referenced) {
            String dotted = name.replace('/', '.');
            if (name.startsWith(target.name + "$") && loader.getResource(name + ".class") == null && GENERATED.add(dotted)) {
                byte[] bytes = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), dotted);
                if (bytes != null) {
                    defineClass.invoke(loader, dotted, bytes, 0, bytes.length);
                }
            }
        }
    }

    /** Mixin marks each method that it merges into a class with the mixin that it came from. */
    private static void recordApplied(String target, ClassNode node) {
        for (MethodNode method : node.methods) {
            for (List<AnnotationNode> annotations : Arrays.asList(method.visibleAnnotations, method.invisibleAnnotations)) {
                for (AnnotationNode annotation : annotations == null ? List.<AnnotationNode>of() : annotations) {
                    if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;")) {
                        synchronized (APPLIED) {
                            APPLIED.computeIfAbsent(target, key -> new TreeSet<>())
                                .add((String) annotation.values.get(annotation.values.indexOf("mixin") + 1));
                        }
                    }
                }
            }
        }
    }
}
