/*
 * Draws a labelled on/off toggle in a w by h row and flips its Boolean on a left click inside that
 * row, passing the new value to onChange, while setY lets the owning screen move it vertically.
 */
package dratetro.isa.dev.shaders.client.gui.widget

import dratetro.isa.dev.shaders.client.gui.ConfigScreen
import net.minecraft.class_310
import net.minecraft.class_332

class Checkbox(
    private var x: Int,
    private var y: Int,
    private val w: Int,
    private val h: Int,
    private val label: String,
    private var value: Boolean,
    private val onChange: (Boolean) -> Unit
) : ConfigScreen.Widget {
    override fun render(graf: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        val font = class_310.method_1551().field_1772
        // The ranges are inclusive, so the hover area reaches one pixel past x + w and y + h.
        val hovered = mouseX in x..(x + w) && mouseY in y..(y + h)
        graf.method_25294(x, y, x + w, y + h, if (hovered) 0xFF222222.toInt() else 0xFF171717.toInt())
        // The box is a square inset 2 pixels vertically; for example, h = 20 gives a 16-pixel box
        // at (x + 3, y + 2).
        val boxSize = h - 4
        val boxX = x + 3
        val boxY = y + 2
        graf.method_25294(boxX, boxY, boxX + boxSize, boxY + boxSize, if (value) 0xFF7700BD.toInt() else 0xFF333333.toInt())
        if (value) {
            // The white mark is inset 2 pixels per side, so a 16-pixel box gets a 12-pixel mark.
            graf.method_25294(boxX + 2, boxY + 2, boxX + boxSize - 2, boxY + boxSize - 2, 0xFFFFFFFF.toInt())
        }
        // The label starts 4 pixels right of the box and is centred for a 9-pixel text line; h =
        // 20 puts it 5 pixels down.
        graf.method_25303(font, label, boxX + boxSize + 4, y + (h - 9) / 2, 0xFFFFFFFF.toInt())
    }

    override fun setY(y: Int) { this.y = y }
    override fun getHeight(): Int = h

    override fun mouseClicked(mouseX: Int, mouseY: Int, button: Int): Boolean {
        // Only button 0 toggles, using the same inclusive bounds as the hover test.
        if (mouseX in x..(x + w) && mouseY in y..(y + h) && button == 0) {
            value = !value
            onChange(value)
            return true
        }
        return false
    }
}
