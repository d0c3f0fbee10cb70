/*
 * Drives ShaderManager through rendered frames. An enabled frame loads the post chain named by
 * ShaderConfig.mode and writes config values into the uniform blocks of its first pass. It also
 * makes the entities the player sees glow, and draws the hands into the entity outline target
 * before blending that target onto the main one. client.method_62887().lastLoaded shows which
 * chain a frame loaded and how many times it ran, and the uniforms helper reads its values.
 */
package dratetro.isa.dev.shaders

import dratetro.isa.dev.shaders.TestHost.add
import dratetro.isa.dev.shaders.TestHost.start
import dratetro.isa.dev.shaders.TestHost.uniforms
import dratetro.isa.dev.shaders.client.config.ShaderConfig
import dratetro.isa.dev.shaders.shaders.ShaderManager
import java.io.File
import net.fabricmc.fabric.api.resource.v1.ResourceLoader
import net.minecraft.class_3264
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class OutlineTest {
    @TempDir
    lateinit var dir: File

    /**
     * Maps each mode to the chain id it must load; Gradient and Sparkle have no chain of their own
     * and fall back to gradientx and rainbowx.
     */
    private val modes = mapOf(
        "RainbowX" to "rainbowx", "RainbowY" to "rainbowy", "RainbowXY" to "rainbowxy", "Rain" to "rain",
        "Wave" to "wave", "Plasma" to "plasma", "GradientX" to "gradientx", "GradientY" to "gradienty",
        "GradientXY" to "gradientxy", "Dynamic" to "dynamic", "Gradient" to "gradientx", "Sparkle" to "rainbowx",
    )

    @Test
    fun `a frame loads the mode's chain and writes its uniforms, disabled loads none, and a reload drops it`() {
        val client = start(dir)
        ShaderConfig.mode = "GradientY"
        ShaderConfig.color1 = 0xFF8000
        ShaderConfig.speed = 2f
        ShaderConfig.lineWidth = 3
        // Two frames with ticks and a 20 ms sleep between them, so the ticker has moved on by the
        // second frame.
        client.renderFrame(0f)
        client.tick()
        Thread.sleep(20)
        client.tick()
        client.renderFrame(0f)
        val chain = client.method_62887().lastLoaded
        assertEquals("shaders:gradienty_outline", chain.id.toString())
        // Two runs show that the second frame reused the chain loaded by the first instead of
        // loading it again.
        assertEquals(2, chain.runs)
        // Time is written in seconds, which is the ticker's milliseconds divided by 1000.
        assertEquals(mapOf("Time" to ShaderManager.ticker.passedTime / 1000f, "Speed" to 2f), uniforms(chain, "TimeConfig"))
        assertTrue(ShaderManager.ticker.passedTime > 0)
        // color1 0xFF8000 appears as the third to fifth floats 1, 128/255 and 0, because 0x80 is
        // 128.
        assertEquals(listOf(0.4f, 0.8f, 1f, 128 / 255f, 0f, 0f, 0f, 1f), uniforms(chain, "GradientConfig").values.toList())
        // Comparing with the Int 3 shows that LineWidth is stored as an integer, not as a float.
        assertEquals(3, uniforms(chain, "QualityConfig")["LineWidth"])

        // Reloading client resources drops the cached chain, so the next frame loads a new one
        // that has run once.
        ResourceLoader.get(class_3264.field_14188).reload()
        client.renderFrame(0f)
        assertNotSame(chain, client.method_62887().lastLoaded)
        assertEquals(1, client.method_62887().lastLoaded.runs)

        ShaderConfig.enabled = false
        // lastLoaded is cleared by hand, so the null check shows that the disabled frame loaded
        // nothing.
        client.method_62887().lastLoaded = null
        client.renderFrame(0f)
        assertNull(client.method_62887().lastLoaded)
    }

    @Test
    fun `every mode loads its chain, whose first pass declares the blocks its shader reads`() {
        val client = start(dir)
        ShaderConfig.mode = "Dynamic"
        // In Dynamic mode the third float follows health, and health 10 gives 0.5.
        client.field_1724.health = 10f
        client.renderFrame(0f)
        assertEquals(listOf(0.4f, 0.8f, 0.5f, 0f, 0f, 0f, 0f, 1f), uniforms(client.method_62887().lastLoaded, "DynamicConfig").values.toList())

        for ((mode, name) in modes) {
            ShaderConfig.mode = mode
            client.renderFrame(0f)
            val chain = client.method_62887().lastLoaded
            assertEquals("shaders:${name}_outline", chain.id.toString())
            // Each mode's fragment shader is read from the classpath to collect every block named
            // in a "uniform X {" declaration. The first pass must declare exactly those blocks.
            val shader = ClassLoader.getSystemResource("assets/shaders/shaders/post/${name}_outline.fsh").readText()
            val blocks = Regex("""uniform (\w+) \{""").findAll(shader).map { it.groupValues[1] }.toSet()
            assertEquals(blocks, chain.passes()[0].uniforms().keys, mode)
        }
    }

    @Test
    fun `while active, the entities the player can see glow, and none is forced when disabled`() {
        val client = start(dir)
        val zombie = add(client, "minecraft:zombie", 0.0, 64.0, 4.0)
        // The pig goes into the world's behindWall list, so only the zombie counts as seen by the
        // player.
        client.field_1687.behindWall += add(client, "minecraft:pig", 3.0, 64.0, 4.0)
        client.renderFrame(0f)
        client.renderFrame(0f)
        assertEquals(listOf(zombie), client.field_1769.glowing)

        // Disabled frames must leave the glowing list empty, so the zombie that glowed before no
        // longer does.
        ShaderConfig.enabled = false
        client.renderFrame(0f)
        client.renderFrame(0f)
        assertEquals(emptyList<Any>(), client.field_1769.glowing)
    }

    @Test
    fun `an active frame draws the hands into the outline target in the hand colour, runs the chain and blends it onto main`() {
        val client = start(dir)
        val outline = client.field_1769.outlineTarget().method_71639().received
        val main = client.method_1522().method_71639().received
        client.renderFrame(0f)
        // In the default colour 0x66FF0000, the alpha 0x66 is 102, which is 0.4 of 255, over pure
        // red.
        val color = "#%08X".format(ShaderManager.getHandOutlineColor())
        assertEquals(color, "#66FF0000")
        // The outline target first gets the hand's 24 vertices in the hand colour, and last a blit
        // from the chain's swap target.
        assertEquals("24 vertices of outline(minecraft:textures/entity/player/wide/steve.png) in $color (outline colour $color)", outline[0])
        assertEquals("minecraft:post/blit from minecraft:swap with [BlitConfig]", outline.last())
        assertEquals(1, client.method_62887().lastLoaded.runs)
        // Main gets exactly one blend of the outline, and the outline target's depth receives a
        // copy of main's depth.
        assertEquals(listOf("blended entity_outline"), main)
        assertEquals(listOf("depth copied from main"), client.field_1769.outlineTarget().method_71640().received)

        // When disabled, neither target receives anything, and the 24 hand vertices go to the
        // ordinary buffer layers instead.
        ShaderConfig.enabled = false
        outline.clear()
        main.clear()
        client.method_22940().main.byLayer.clear()
        client.renderFrame(0f)
        assertEquals(emptyList<String>(), outline + main)
        assertEquals(24, client.method_22940().main.byLayer.values.first().positions.size)
    }

    @Test
    fun `the hand colour follows health in Dynamic, color1 at a gradient start, else the rainbow`() {
        val client = start(dir)
        // Alpha is fillAlpha times 255 cut to a whole number: 0.5 gives 127.5, which becomes 0x7F.
        // In Dynamic mode, health 5 gives 0x6969FF and health 40 gives white.
        ShaderConfig.fillAlpha = 0.5f
        ShaderConfig.mode = "Dynamic"
        client.field_1724.health = 5f
        assertEquals(0x7F6969FF, ShaderManager.getHandOutlineColor())
        client.field_1724.health = 40f
        assertEquals(0x7FFFFFFF, ShaderManager.getHandOutlineColor())

        // Gradient's hand colour is color1 itself, while Plasma, which is not a gradient, shows
        // red, where the rainbow starts.
        ShaderConfig.mode = "Gradient"
        ShaderConfig.color1 = 0x0000FF
        assertEquals(0x7F0000FF, ShaderManager.getHandOutlineColor())
        ShaderConfig.mode = "Plasma"
        assertEquals(0x7FFF0000, ShaderManager.getHandOutlineColor())
    }
}
