package dratetro.isa.dev.shaders.client.gui.widget

import dratetro.isa.dev.shaders.client.gui.ConfigScreen
import net.minecraft.class_310
import net.minecraft.class_332

class ModeSelector(
    private var x: Int,
    private var y: Int,
    private val w: Int,
    private val h: Int,
    private val label: String,
    private var currentValue: String,
    private val options: List<String>,
    private val onChange: (String) -> Unit
) : ConfigScreen.Widget {
    override fun render(graf: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        val font = class_310.method_1551().field_1772
        val hovered = mouseX in x..(x + w) && mouseY in y..(y + h)
        graf.method_25294(x, y, x + w, y + h, if (hovered) 0xFF222222.toInt() else 0xFF171717.toInt())
        // The square of side h at the right end is only drawn as an arrow; a click anywhere in the
        // row cycles.
        graf.method_25294(x + w - h, y, x + w, y + h, 0xFF7700BD.toInt())
        graf.method_25303(font, ">", x + w - h / 2 - 4, y + (h - 9) / 2, 0xFFFFFFFF.toInt())
        graf.method_25303(font, "$label: $currentValue", x + 3, y + (h - 9) / 2, 0xFFFFFFFF.toInt())
    }

    override fun setY(y: Int) { this.y = y }
    override fun getHeight(): Int = h

    override fun mouseClicked(mouseX: Int, mouseY: Int, button: Int): Boolean {
        if (mouseX in x..(x + w) && mouseY in y..(y + h)) {
            if (button == 0) {
                // A current value missing from options gives index -1, so the next click selects
                // options[0].
                val idx = options.indexOf(currentValue)
                // Wraps from the last option to the first; options must not be empty, or the modulo
                // by zero throws.
                currentValue = options[(idx + 1) % options.size]
                onChange(currentValue)
                return true
            }
        }
        return false
    }
}
