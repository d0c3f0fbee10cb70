/*
 * A slider widget for ConfigScreen that maps value in min..max onto the inner width w - 2. render
 * paints a background, a bottom track, a filled part up to value, a thumb and the label with the
 * formatted value. A left click inside the bounds starts a drag, and each drag event goes through
 * updateFromMouse, which stores the new value and passes it to onChange, until a left release ends
 * the drag.
 */
package dratetro.isa.dev.shaders.client.gui.widget

import dratetro.isa.dev.shaders.client.gui.ConfigScreen
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_3532

class Slider(
    private var x: Int, private var y: Int, private val w: Int, private val h: Int,
    private var labelRaw: String,
    private var value: Float,
    private val min: Float,
    private val max: Float,
    private val format: String = "%.2f",
    private val onChange: (Float) -> Unit,
) : ConfigScreen.Widget {

    /**
     * Set only by a left click inside the bounds and cleared by a left release; mouseDragged
     * ignores events while it is false.
     */
    private var dragging = false

    override fun setY(y: Int) { this.y = y }
    override fun getHeight(): Int = h

    override fun render(graf: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        val font = class_310.method_1551().field_1772
        // The ranges are inclusive, so the pixels at x + w and y + h also count as inside.
        val hovered = mouseX in x..x + w && mouseY in y..y + h
        val bg = if (hovered) 0xFF222222.toInt() else 0xFF171717.toInt()
        graf.method_25294(x, y, x + w, y + h, bg)
        graf.method_25294(x + 1, y + h - 4, x + w - 1, y + h - 2, 0xFF333333.toInt())
        // Value's fraction of the range times the inner width: with min 0, max 10, value 2.5 and w
        // 102 this gives 0.25 * 100 = 25 pixels past x + 1.
        val fill = ((value - min) / (max - min)) * (w - 2).toFloat()
        graf.method_25294(x + 1, y + h - 4, (x + 1 + fill).toInt(), y + h - 2, 0xFF7700BD.toInt())
        val thumbX = (x + 1 + fill).toInt()
        graf.method_25294(thumbX - 2, y + 2, thumbX + 2, y + h - 2, 0xFFFFFFFF.toInt())
        val s = java.lang.String.format(format, value)
        val display = "$labelRaw: $s"
        graf.method_25303(font, display, x + 3, y + (h - 9) / 2, 0xFFFFFFFF.toInt())
    }

    override fun mouseClicked(mouseX: Int, mouseY: Int, button: Int): Boolean {
        if (mouseX in x..x + w && mouseY in y..y + h && button == 0) {
            dragging = true
            updateFromMouse(mouseX)
            return true
        }
        return false
    }

    override fun mouseReleased(mouseX: Int, mouseY: Int, button: Int) {
        if (button == 0) dragging = false
    }

    override fun mouseDragged(mouseX: Int, mouseY: Int, button: Int) {
        if (dragging && button == 0) updateFromMouse(mouseX)
    }

    private fun updateFromMouse(mx: Int) {
        // This is the inverse of render's mapping, clamped so a drag past either end pins to min
        // or max: with x 10, w 102 and mx 61, t = 50 / 100 = 0.5, which is then interpolated
        // between min and max.
        val t = ((mx - (x + 1)).toFloat() / (w - 2)).coerceIn(0f, 1f)
        value = class_3532.method_16439(t, min, max)
        onChange(value)
    }
}
