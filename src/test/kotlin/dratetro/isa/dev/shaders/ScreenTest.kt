/*
 * Drives ConfigScreen through the host's mouse, scroll and key calls. The TestHost helpers click
 * and scroll at GUI coordinates, texts lists the labels drawn inside the scissor, and savedConfig
 * reads config/shaders.json back. The tests check that loading the mod reads the saved file and
 * that the key binding opens the screen. They also check that widgets on the Outline and Hit FX
 * tabs change ShaderConfig and save it, and that scrolling and closing work as expected.
 */
package dratetro.isa.dev.shaders

import dratetro.isa.dev.shaders.TestHost.click
import dratetro.isa.dev.shaders.TestHost.savedConfig
import dratetro.isa.dev.shaders.TestHost.scroll
import dratetro.isa.dev.shaders.TestHost.start
import dratetro.isa.dev.shaders.TestHost.texts
import dratetro.isa.dev.shaders.client.config.ShaderConfig
import dratetro.isa.dev.shaders.client.gui.ConfigScreen
import java.io.File
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.minecraft.class_11908
import net.minecraft.class_11909
import net.minecraft.class_2561
import net.minecraft.class_437
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

// At the stand-in's 320 x 240 GUI the panel is 250 wide at x 35. Without colour pickers the Outline
// tab's content starts at y 76 (mode selector 76..96, speed slider 101..121); a tab that fills the
// screen starts at y 54, with one row every 25 px and a picker taking 95.
class ScreenTest {
    @TempDir
    lateinit var dir: File

    /**
     * The exact string the first blacklist preset must store.
     */
    private val hostile = "minecraft:zombie,minecraft:skeleton,minecraft:creeper,minecraft:spider,minecraft:enderman,minecraft:witch"

    @Test
    fun `loading the mod applies the saved config, and a broken file leaves the defaults`() {
        // A saved file that sets only some fields must still apply those fields at load.
        start(dir, """{"mode": "Plasma", "speed": 2.5, "hitFxEntityBlacklist": "minecraft:pig"}""")
        assertEquals("Plasma", ShaderConfig.mode)
        assertEquals(2.5f, ShaderConfig.speed)
        assertEquals("minecraft:pig", ShaderConfig.hitFxEntityBlacklist)

        // A file that cannot be parsed leaves the defaults RainbowX and speed 1.0, and after both
        // starts REGISTERED still holds only key.shaders.open.
        start(dir, "{ this is not json")
        assertEquals("RainbowX", ShaderConfig.mode)
        assertEquals(1.0f, ShaderConfig.speed)
        assertEquals(listOf("key.shaders.open"), KeyBindingHelper.REGISTERED.map { it.name })
    }

    @Test
    fun `the key opens the screen and closing it returns to the one before`() {
        val client = start(dir)
        val before = object : class_437(class_2561.method_43470("Before")) {}
        client.method_1507(before)
        // The press is handled on the next tick, which opens the screen; a second tick must
        // neither close it nor replace it.
        KeyBindingHelper.REGISTERED.single().press()
        client.tick()
        assertInstanceOf(ConfigScreen::class.java, client.field_1755)
        client.tick()
        assertInstanceOf(ConfigScreen::class.java, client.field_1755)

        // Key 256 is GLFW's escape key, and it must return to the screen that was open before.
        client.field_1755.method_25404(class_11908(256))
        assertSame(before, client.field_1755)
    }

    @Test
    fun `the outline tab cycles the mode, adds the gradient pickers and drags sliders`() {
        val client = start(dir)
        // Plasma is not a gradient mode, so no colour picker is shown.
        ShaderConfig.mode = "Plasma"
        client.method_1507(ConfigScreen(null))
        assertFalse("Primary Color" in texts(client))

        // x 46 is near the left end of the speed slider row (101..121).
        click(client, 46, 110)
        // A drag of 114 px, from x 46 to 160, sets speed to 2.5; after the release, a drag back to
        // 46 changes nothing.
        client.field_1755.method_25403(class_11909(160.0, 110.0, 0), 114.0, 0.0)
        client.field_1755.method_25406(class_11909(160.0, 110.0, 0))
        assertEquals(2.5f, ShaderConfig.speed, 1e-4f)
        client.field_1755.method_25403(class_11909(46.0, 110.0, 0), -114.0, 0.0)
        assertEquals(2.5f, ShaderConfig.speed, 1e-4f)

        // y 80 lies in the mode selector (76..96), and one click moves Plasma on to GradientX and
        // saves the file at once.
        assertTrue(click(client, 100, 80))
        assertEquals("GradientX", ShaderConfig.mode)
        assertTrue(savedConfig(dir)!!.contains("\"mode\": \"GradientX\""))
        assertTrue("Primary Color" in texts(client))
        // The second picker sits below the visible area until the view is scrolled down.
        scroll(client, -20.0)
        assertTrue("Secondary Color" in texts(client))
    }

    @Test
    fun `the hit fx tab shows a picker per colour and cycles the blacklist presets`() {
        val client = start(dir)
        client.method_1507(ConfigScreen(null))
        // Clicks the Hit FX tab, which lies above the content.
        click(client, 200, 50)
        assertTrue("Hit Color" in texts(client))

        // y 80 is the colour mode row (79..99): one click gives Rainbow with no picker, and the
        // next gives Gradient with two.
        click(client, 100, 80)
        assertEquals("Rainbow", ShaderConfig.hitFxColorMode)
        assertTrue(texts(client).none { it in setOf("Hit Color", "Color From", "Color To") })

        click(client, 100, 80)
        assertEquals("Gradient", ShaderConfig.hitFxColorMode)
        assertTrue("Color From" in texts(client))
        // Scrolling 3 steps down brings Color To, below the first picker, into view.
        scroll(client, -3.0)
        assertTrue("Color To" in texts(client))

        // Scrolled to the end (245 px), the blacklist row stands at y 199.
        scroll(client, -20.0)
        // The first click sets the hostile preset; two more clicks, each after scrolling to the
        // end again, reach the player-only preset.
        click(client, 100, 205)
        assertEquals(hostile, ShaderConfig.hitFxEntityBlacklist)
        assertTrue(ShaderConfig.isEntityBlacklisted("minecraft:creeper"))
        repeat(2) { scroll(client, -20.0); click(client, 100, 205) }
        assertEquals("minecraft:player", ShaderConfig.hitFxEntityBlacklist)
    }

    @Test
    fun `switching tabs saves, scrolling moves the widgets within bounds, and escape or a right click closes and saves`() {
        val client = start(dir)
        client.method_1507(ConfigScreen(null))
        // The Outline tab does not scroll, so the scroll reports false.
        assertFalse(scroll(client, -1.0))
        click(client, 200, 50)
        assertNotNull(savedConfig(dir))

        // 20 px down, y 60 is the colour mode row (79..99 unscrolled), not the texture row (54..74).
        assertTrue(scroll(client, -1.0))
        // The click changes the colour mode to Rainbow and leaves the texture at star.
        click(client, 100, 60)
        assertEquals(listOf("Rainbow", "star"), listOf(ShaderConfig.hitFxColorMode, ShaderConfig.hitFxTexture))
        scroll(client, -1.0)
        // A scroll of 50 up stops at the top, still reports true because the view moved, and puts
        // the texture row under y 60, where a click turns star into ring.
        assertTrue(scroll(client, 50.0))
        click(client, 100, 60)
        assertEquals("ring", ShaderConfig.hitFxTexture)

        for (close in listOf({ client.field_1755.method_25404(class_11908(256)) }, { click(client, 100, 100, 1) })) {
            client.method_1507(ConfigScreen(null))
            // The file is deleted before each close, so the file found afterwards was written by
            // the close itself; button 1 is a right click.
            File(dir, "config/shaders.json").delete()
            ShaderConfig.speed = 3f
            assertTrue(close())
            assertNull(client.field_1755)
            assertTrue(savedConfig(dir)!!.contains("\"speed\": 3.0"))
        }
    }
}
