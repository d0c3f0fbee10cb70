/*
 * Gives the tests their shared setup and input. start puts the mod's global state back to a known
 * point and writes an optional config before Main.start runs the mod. The other functions send
 * input to the client's open screen and world the way a player would, or read back what it drew or
 * saved.
 */
package dratetro.isa.dev.shaders

import com.google.gson.annotations.Expose
import com.mojang.blaze3d.systems.RenderSystem
import dratetro.isa.dev.shaders.client.PlayerStateTracker
import dratetro.isa.dev.shaders.client.config.ShaderConfig
import dratetro.isa.dev.shaders.client.hitfx.HitFxManager
import dratetro.isa.dev.shaders.shaders.ShaderManager
import host.Main
import java.io.File
import net.minecraft.class_11909
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_279
import net.minecraft.class_310
import net.minecraft.class_332

/** Starts the mod in the stand-in host, as stubs/start does, after resetting the mod's singletons. */
object TestHost {
    private val configFields = ShaderConfig::class.java.declaredFields.filter { it.isAnnotationPresent(Expose::class.java) }
        .onEach { it.isAccessible = true }
    private val defaults = configFields.associateWith { it.get(null) }

    fun start(dir: File, config: String? = null): class_310 {
        // The file is written before Main.start so the mod loads it; with no config given, a file
        // left earlier in the same directory stays.
        config?.let { File(dir, "config").mkdirs(); File(dir, "config/shaders.json").writeText(it) }
        defaults.forEach { (field, value) -> field.set(null, value) }
        HitFxManager.clear()
        // combo and lastHitTime are set through reflection; without this, a combo from an earlier
        // test would carry into the next.
        listOf("combo" to 0f, "lastHitTime" to 0L).forEach { (name, value) ->
            PlayerStateTracker::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
        ShaderManager.clearChain()
        ShaderManager.ticker.reset()
        // Draws honour these overrides, so a leftover one would send the next test's draws to
        // another target.
        RenderSystem.outputColorTextureOverride = null
        RenderSystem.outputDepthTextureOverride = null
        Main.start(dir)
        return class_310.method_1551()
    }

    /**
     * Lets a test move the last hit back in time, as the combo test does by 2.5 s.
     */
    fun setLastHitTime(millis: Long) =
        PlayerStateTracker::class.java.getDeclaredField("lastHitTime").apply { isAccessible = true }.setLong(null, millis)

    /**
     * Adds a living entity to the client's world list; the height defaults to 1.8, which the
     * expected centres in the tests use.
     */
    fun add(client: class_310, type: String, x: Double, y: Double, z: Double, height: Float = 1.8f) =
        class_1309(class_1299.of(type), x, y, z, height).also { client.field_1687.entities.add(it) }

    /**
     * Button 0 is a left click and 1 a right click; the result is whether the screen handled the
     * click.
     */
    fun click(client: class_310, x: Int, y: Int, button: Int = 0) =
        client.field_1755.method_25402(class_11909(x.toDouble(), y.toDouble(), button), false)

    /**
     * A negative amount scrolls down; the result is whether the view moved.
     */
    fun scroll(client: class_310, amount: Double) = client.field_1755.method_25401(100.0, 100.0, 0.0, amount)

    /** The labels that the open screen shows where its scissor lets them. */
    fun texts(client: class_310): List<String> =
        class_332(client.guiWidth, client.guiHeight).also { client.field_1755.method_25394(it, 0, 0, 0f) }.texts

    /**
     * Gives null when nothing has been saved yet.
     */
    fun savedConfig(dir: File) = File(dir, "config/shaders.json").takeIf { it.exists() }?.readText()

    /** The values of one uniform block of the chain's first pass, by name. */
    fun uniforms(chain: class_279, block: String): Map<String, Number> = chain.passes()[0].values(block)
}
