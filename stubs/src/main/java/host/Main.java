package host;

import com.mojang.blaze3d.textures.GpuTextureView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_279;
import net.minecraft.class_283;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_332;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.MixinEnvironment;

/**
 * The stand-in host's start: loads the mods as Fabric does, creates the client with a player and a world, then
 * runs one typed action a line and prints what the host then holds. The run directory is the system property
 * host.runDir, by default the working directory.
 */
public final class Main {
    private static int mouseX;
    private static int mouseY;

    private Main() {
    }

    /** A fresh client, player and world, with the mods' entrypoints called; returns what was called. */
    public static List<String> start(File runDirectory) throws ReflectiveOperationException {
        // Fabric API offers no way to remove event listeners. Clearing these static lists lets
        // start run more than once in one JVM without listeners from an earlier start firing
        // again.
        ClientTickEvents.END_CLIENT_TICK.listeners().clear();
        WorldRenderEvents.AFTER_ENTITIES.listeners().clear();
        KeyBindingHelper.REGISTERED.clear();
        ResourceLoader.get(class_3264.field_14188).reloaders.clear();
        class_310 client = new class_310(runDirectory, 320, 240);
        client.field_1724 = new net.minecraft.class_746(0, 64, 0);
        // Minecraft's HitResult is abstract. Here the base class is built directly and stands for
        // a miss, as the aim none action also does.
        client.field_1765 = new class_239(new class_243(0, 65.62, 5));
        return Loader.callEntrypoints();
    }

    public static void main(String[] args) throws Exception {
        File runDirectory = new File(System.getProperty("host.runDir", "."));
        start(runDirectory).forEach(called -> System.out.println("entrypoint " + called));
        MixinEnvironment.getCurrentEnvironment().audit();
        Agent.APPLIED.forEach((target, mixins) -> System.out.println("mixins applied to " + target + ": " + mixins));
        KeyBindingHelper.REGISTERED.forEach(key -> System.out.println("key binding " + key.name + " in " + key.category.translationKey()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("ready");
        // The game ticks twenty times a second and renders frames on its own. Here nothing
        // advances until a tick or frame action asks, and a tick N action runs its N ticks back to
        // back.
        for (String line; (line = in.readLine()) != null; ) {
            String[] word = line.trim().split("\\s+");
            if (word[0].isEmpty() || word[0].startsWith("#")) {
                continue;
            }
            if (word[0].equals("quit")) {
                return;
            }
            System.out.println("> " + line.trim());
            try {
                run(class_310.method_1551(), word);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    private static void run(class_310 client, String[] word) throws Exception {
        class_1309 player = client.field_1724;
        List<class_1297> entities = client.field_1687.entities;
        switch (word[0]) {
            case "tick" -> {
                for (int i = word.length > 1 ? Integer.parseInt(word[1]) : 1; i > 0; i--) {
                    client.tick();
                }
                printScreen(client);
                printParticles(client);
            }
            case "press" -> KeyBindingHelper.REGISTERED.stream().filter(key -> key.name.equals(word[1])).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no key binding " + word[1])).press();
            case "click", "release", "drag" -> {
                mouseX = Integer.parseInt(word[1]);
                mouseY = Integer.parseInt(word[2]);
                class_11909 event = new class_11909(mouseX, mouseY, word.length > 3 ? Integer.parseInt(word[3]) : 0);
                boolean handled = word[0].equals("click") ? client.field_1755.method_25402(event, false)
                    : word[0].equals("release") ? client.field_1755.method_25406(event) : client.field_1755.method_25403(event, 0, 0);
                System.out.println("handled: " + handled);
                printScreen(client);
                printConfig(client);
            }
            case "scroll" -> {
                System.out.println("handled: " + client.field_1755.method_25401(Double.parseDouble(word[1]), Double.parseDouble(word[2]), 0, Double.parseDouble(word[3])));
                printScreen(client);
            }
            case "key" -> {
                System.out.println("handled: " + client.field_1755.method_25404(new class_11908(Integer.parseInt(word[1]))));
                printScreen(client);
                printConfig(client);
            }
            case "png" -> {
                class_332 graphics = new class_332(client.guiWidth, client.guiHeight);
                client.field_1755.method_25394(graphics, mouseX, mouseY, 0f);
                ImageIO.write(graphics.image, "png", new File(word[1]));
                System.out.println("saved " + word[1] + ", text shown: " + graphics.texts);
            }
            case "add" -> {
                class_1309 entity = new class_1309(class_1299.of(word[1]), Double.parseDouble(word[2]), Double.parseDouble(word[3]),
                    Double.parseDouble(word[4]), word.length > 5 ? Float.parseFloat(word[5]) : 1.8f);
                entities.add(entity);
                if (word.length > 6 && word[6].equals("hidden")) {
                    client.field_1687.behindWall.add(entity);
                }
                printWorld(client);
            }
            case "aim" -> {
                client.field_1765 = word[1].equals("none") ? new class_239(new class_243(0, 0, 0))
                    : new class_3966(entities.get(Integer.parseInt(word[1])), new class_243(Double.parseDouble(word[2]),
                        Double.parseDouble(word[3]), Double.parseDouble(word[4])));
                System.out.println("crosshair: " + (client.field_1765 instanceof class_3966 hit ? hit.method_17782() + " at " + hit.method_17784() : "miss"));
            }
            case "attack" -> {
                client.field_1761.attack(client.field_1724, entities.get(Integer.parseInt(word[1])));
                printParticles(client);
            }
            case "hurtby" -> {
                player.handleDamageEvent(new class_1282(word[1].equals("none") ? null : entities.get(Integer.parseInt(word[1]))));
                printParticles(client);
            }
            case "hurt" -> {
                ((class_1309) entities.get(Integer.parseInt(word[1]))).handleDamageEvent(new class_1282(player));
                printParticles(client);
            }
            // The field is set directly, without the clamp between zero and maximum health that
            // the game's setHealth applies.
            case "health" -> player.health = Float.parseFloat(word[1]);
            case "fire" -> player.fireTicks = Integer.parseInt(word[1]);
            case "effect" -> {
                class_1291 effect = word[1].equals("poison") ? class_1294.field_5899 : class_1294.field_5920;
                player.effects.put(effect, new class_1293(effect, Integer.parseInt(word[2])));
            }
            case "frame" -> {
                client.renderFrame(0f);
                printFrame(client);
            }
            case "reload" -> {
                ResourceLoader.get(class_3264.field_14188).reload();
                System.out.println("reloaded: " + ResourceLoader.get(class_3264.field_14188).reloaders.keySet());
            }
            default -> System.out.println("unknown action " + word[0]);
        }
    }

    private static void printScreen(class_310 client) {
        System.out.println("screen: " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getName()));
    }

    private static void printConfig(class_310 client) throws Exception {
        File file = new File(client.field_1697, "config/shaders.json");
        System.out.println("config: " + (file.exists() ? Files.readString(file.toPath()).replaceAll("\\s+", " ") : "none"));
    }

    private static void printWorld(class_310 client) {
        List<class_1297> entities = client.field_1687.entities;
        for (int i = 0; i < entities.size(); i++) {
            System.out.println("entity " + i + ": " + entities.get(i) + (client.field_1687.behindWall.contains(entities.get(i)) ? " behind a wall" : ""));
        }
    }

    private static void printParticles(class_310 client) throws ReflectiveOperationException {
        Object manager = Class.forName("dratetro.isa.dev.shaders.client.hitfx.HitFxManager").getField("INSTANCE").get(null);
        List<?> particles = (List<?>) manager.getClass().getMethod("getParticles").invoke(manager);
        StringBuilder positions = new StringBuilder();
        for (Object particle : particles) {
            positions.append(' ').append(new class_243((double) particle.getClass().getMethod("getX").invoke(particle),
                (double) particle.getClass().getMethod("getY").invoke(particle), (double) particle.getClass().getMethod("getZ").invoke(particle)));
        }
        System.out.println("particles: " + particles.size() + positions);
    }

    private static void printFrame(class_310 client) {
        System.out.println("glowing: " + client.field_1769.glowing);
        client.method_22940().main.byLayer.forEach((layer, vertices) -> System.out.println("drawn: " + Buffers.describe(layer, vertices)));
        client.method_22940().main.byLayer.clear();
        for (GpuTextureView view : List.of(client.field_1769.outlineTarget().method_71639(), client.field_1769.outlineTarget().method_71640(),
                client.method_1522().method_71639())) {
            view.received.forEach(line -> System.out.println(view + " got: " + line));
            view.received.clear();
        }
        class_279 chain = client.method_62887().lastLoaded;
        if (chain != null) {
            System.out.println("chain: " + chain.id + ", run " + chain.runs + " times");
            for (class_283 pass : chain.passes()) {
                pass.layouts.keySet().forEach(block -> System.out.println("  " + pass.fragmentShader + " " + block + ": " + pass.values(block)));
            }
        }
    }
}
