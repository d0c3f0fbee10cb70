/*
 * Tests the GUI widgets on their own, without the host. Each widget is built with a callback that
 * records what it reports, then given raw mouse events at coordinates relative to its position.
 */
package dratetro.isa.dev.shaders

import dratetro.isa.dev.shaders.client.gui.widget.Checkbox
import dratetro.isa.dev.shaders.client.gui.widget.ColorPicker
import dratetro.isa.dev.shaders.client.gui.widget.ModeSelector
import dratetro.isa.dev.shaders.client.gui.widget.Slider
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class WidgetTest {
    @Test
    fun `the colour picker's square, hue and alpha strips change the colour, and its header collapses it`() {
        // At x 0, y 0 the square spans 4..64 x 26..86, the hue strip x 68..78 and the alpha strip x 82..92.
        val reported = mutableListOf<Int>()
        // From red, a click in the middle of the square (34, 56) gives 0x804040. The hue strip one
        // third down gives 0x408040, keeping saturation and value. The alpha strip halfway gives
        // alpha 0x7F, and a drag to its bottom gives 0.
        val picker = ColorPicker(0, 0, 200, 90, "Colour", 0xFFFF0000.toInt()) { reported += it }

        for ((x, y) in listOf(34 to 56, 70 to 46, 85 to 56)) {
            // Each click follows a release, so no earlier press is still held.
            picker.mouseReleased(x, y, 0)
            assertTrue(picker.mouseClicked(x, y, 0))
        }
        picker.mouseDragged(85, 86, 0)
        assertEquals(listOf(0xFF804040.toInt(), 0xFF408040.toInt(), 0x7F408040, 0x00408040), reported)

        // A left click on the header at y 5 collapses the picker to 22 px, while a right click
        // does not; once collapsed, a click where the square was is not handled and reports
        // nothing.
        assertFalse(picker.mouseClicked(10, 5, 1))
        assertTrue(picker.mouseClicked(10, 5, 0))
        assertEquals(22, picker.getHeight())
        assertFalse(picker.mouseClicked(34, 56, 0))
        assertEquals(4, reported.size)
    }

    @Test
    fun `a left click toggles the checkbox and reports it, another button does not`() {
        val reported = mutableListOf<Boolean>()
        val checkbox = Checkbox(0, 0, 100, 20, "Box", false) { reported += it }
        // The far corner (100, 20) still counts as inside and x 101 does not; the right click
        // neither toggles nor reports.
        assertTrue(checkbox.mouseClicked(5, 5, 0))
        assertFalse(checkbox.mouseClicked(5, 5, 1))
        assertTrue(checkbox.mouseClicked(100, 20, 0))
        assertFalse(checkbox.mouseClicked(101, 5, 0))
        assertEquals(listOf(true, false), reported)
    }

    @Test
    fun `the mode selector wraps past the last option and starts over from an unknown value`() {
        val chosen = mutableListOf<String>()
        // From C, the last option, a click wraps to A; from Z, which is not an option, clicks go
        // to A and then B.
        ModeSelector(0, 0, 100, 20, "Mode", currentValue = "C", options = listOf("A", "B", "C")) { chosen += it }
            .mouseClicked(50, 10, 0)
        val unknown = ModeSelector(0, 0, 100, 20, "Mode", currentValue = "Z", options = listOf("A", "B")) { chosen += it }
        unknown.mouseClicked(50, 10, 0)
        unknown.mouseClicked(50, 10, 0)
        assertEquals(listOf("A", "A", "B"), chosen)
    }

    @Test
    fun `the slider clamps past either end and follows a drag only while held`() {
        val values = mutableListOf<Float>()
        val slider = Slider(10, 0, 102, 20, "Value", 0.5f, 0f, 2f) { values += it }
        // The track spans x 10..112 over the range 0..2. x 10 gives 0, x 61 is halfway and gives
        // 1, and x 500 is clamped to 2; the drag after the release reports nothing.
        assertTrue(slider.mouseClicked(10, 10, 0))
        slider.mouseDragged(61, 10, 0)
        slider.mouseDragged(500, 10, 0)
        slider.mouseReleased(500, 10, 0)
        slider.mouseDragged(61, 10, 0)
        assertEquals(listOf(0f, 1f, 2f), values)
    }
}
