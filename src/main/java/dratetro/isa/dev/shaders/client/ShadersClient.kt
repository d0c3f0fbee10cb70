/*
 * Wires the client side together at startup. It loads the saved config, registers an unbound key
 * that opens ConfigScreen, and hooks tick, world-render and resource-reload events. At the end of
 * each client tick it advances PlayerStateTracker, HitFxManager and ShaderManager's ticker before
 * it handles key presses.
 */
package dratetro.isa.dev.shaders.client

import dratetro.isa.dev.shaders.client.config.ShaderConfig
import dratetro.isa.dev.shaders.client.gui.ConfigScreen
import dratetro.isa.dev.shaders.client.hitfx.HitFxManager
import dratetro.isa.dev.shaders.client.hitfx.HitFxRenderer
import dratetro.isa.dev.shaders.shaders.ShaderManager
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents
import net.fabricmc.fabric.api.resource.v1.ResourceLoader
import net.minecraft.class_2960
import net.minecraft.class_304
import net.minecraft.class_3264
import net.minecraft.class_4013
import org.lwjgl.glfw.GLFW

class ShadersClient : ClientModInitializer {
    private lateinit var keyBinding: class_304

    companion object {
        val KEY_CATEGORY: class_304.class_11900 = class_304.class_11900.method_74698(
            class_2960.method_60655("shaders", "shaders")
        )
    }

    override fun onInitializeClient() {
        // Loaded first so that the callbacks registered below see saved values rather than
        // defaults.
        ShaderConfig.load()

        // GLFW_KEY_UNKNOWN leaves the key unbound until the user assigns one in the controls menu.
        keyBinding = KeyBindingHelper.registerKeyBinding(
            class_304(
                "key.shaders.open",
                GLFW.GLFW_KEY_UNKNOWN,
                KEY_CATEGORY
            )
        )

        ClientTickEvents.END_CLIENT_TICK.register { client ->
            PlayerStateTracker.tick()
            HitFxManager.tick()
            ShaderManager.ticker.update()
            // The loop drains every queued press, so each press in a tick opens a ConfigScreen
            // built around the current field_1755.
            while (keyBinding.method_1436()) {
                client.method_1507(ConfigScreen(client.field_1755))
            }
        }

        // Hit effects are drawn after entities in the world pass.
        WorldRenderEvents.AFTER_ENTITIES.register { ctx ->
            HitFxRenderer.render(ctx)
        }

        ResourceLoader.get(class_3264.field_14188)
            .registerReloader(
                class_2960.method_60655("shaders", "reload"),
                class_4013 {
                    // Every resource reload of this type drops the current shader chain.
                    ShaderManager.clearChain()
                }
            )
    }
}
