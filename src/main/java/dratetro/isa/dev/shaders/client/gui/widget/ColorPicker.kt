/*
 * Edits one ARGB colour through HSB state: init splits the starting colour into hue, saturation,
 * brightness and alpha, the mouse handlers change those fields, and updateColor packs them back
 * into color and reports it through onChange. A header row collapsedHeight tall shows the label
 * and a swatch, and a left click on it toggles expansion. When expanded, render draws a
 * saturation/brightness square with a hue strip and an alpha strip beside it. A click on one of
 * these areas sets a dragging flag, mouseDragged keeps updating from it, and mouseReleased clears
 * it.
 */
package dratetro.isa.dev.shaders.client.gui.widget

import dratetro.isa.dev.shaders.client.gui.ConfigScreen
import java.awt.Color
import net.minecraft.class_310
import net.minecraft.class_332
import org.lwjgl.glfw.GLFW

class ColorPicker(
    private var x: Int,
    private var y: Int,
    private val w: Int,
    private val h: Int,
    private val label: String,
    private var color: Int,
    private val onChange: (Int) -> Unit
) : ConfigScreen.Widget {
    /**
     * Hue, saturation, brightness and alpha all stay in 0..1 because every update clamps them.
     */
    private var hue = 0f
    private var saturation = 1f
    private var brightness = 1f
    private var draggingHue = false
    private var draggingSV = false
    private var draggingAlpha = false
    private var alpha = 1f
    /**
     * Starts expanded, so getHeight reports h; the picker itself reaches collapsedHeight + 4 +
     * svSize = 86 pixels below y.
     */
    private var expanded = true

    private val svSize = 60
    private val hueWidth = 10
    private val alphaWidth = 10
    private val collapsedHeight = 22

    /**
     * -2 lies outside the 0..1 hue range, so it never matches a real hue.
     */
    private var cachedHue = -2f
    private var svGradient: IntArray? = null

    init {
        val c = Color(color)
        val hsbVals = Color.RGBtoHSB(c.red, c.green, c.blue, null)
        hue = hsbVals[0]
        saturation = hsbVals[1]
        brightness = hsbVals[2]
        // ushr keeps the top byte positive even when color is negative; 0x80FFFFFF gives 128 /
        // 255, about 0.5.
        alpha = (color ushr 24) / 255f
    }

    private fun ensureGradient() {
        // Rebuilds only when the hue changed or updateColor cleared the cache, and each rebuild
        // computes 3600 colours.
        if (hue == cachedHue && svGradient != null) return
        cachedHue = hue
        val size = svSize * svSize
        val gradient = IntArray(size)
        for (i in 0 until size) {
            val row = i / svSize
            val col = i % svSize
            // Column 0 maps to saturation 1 and row 0 to brightness 1, so the top-left corner is
            // the full hue; column 30 gives saturation 0.5.
            val sx = 1f - col.toFloat() / svSize
            val sy = 1f - row.toFloat() / svSize
            val c = Color.getHSBColor(hue, sx, sy)
            // The mask forces each cached colour to be fully opaque.
            gradient[i] = (c.rgb and 0xFFFFFF) or 0xFF000000.toInt()
        }
        svGradient = gradient
    }

    override fun render(graf: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        val font = class_310.method_1551().field_1772
        val cH = if (expanded) h else collapsedHeight
        val hovered = mouseX in x..(x + w) && mouseY in y..(y + cH)
        graf.method_25294(x, y, x + w, y + cH, if (hovered) 0xFF222222.toInt() else 0xFF171717.toInt())

        // Swatch border
        val swatchSize = collapsedHeight - 4
        // The swatch is 18 pixels square, placed 3 pixels from the right edge.
        val swatchX = x + w - swatchSize - 3
        val swatchY = y + 2
        graf.method_25294(swatchX, swatchY, swatchX + swatchSize, swatchY + swatchSize, 0xFF000000.toInt())
        // The inner swatch uses the current alpha, so a translucent colour shows through to the
        // black border.
        graf.method_25294(swatchX + 1, swatchY + 1, swatchX + swatchSize - 1, swatchY + swatchSize - 1, getCurrentARGB())
        graf.method_25303(font, label, x + 3, y + (collapsedHeight - 9) / 2, 0xFFFFFFFF.toInt())

        // When collapsed, only the header row is drawn.
        if (!expanded) return

        // Expanded picker
        val pad = 4
        val svX = x + pad
        val svY = y + collapsedHeight + pad
        val hueX = x + pad + svSize + pad
        val alphaX = hueX + hueWidth + pad

        ensureGradient()
        val grad = svGradient!!

        // Paints 2 by 2 blocks coloured from their top-left cached pixel, using 900 fills instead
        // of 3600; coerceAtMost clips a final block to the square's edge.
        val sampleStep = 2
        for (row in 0 until svSize step sampleStep) {
            for (col in 0 until svSize step sampleStep) {
                val idx = row * svSize + col
                val ec = (col + sampleStep).coerceAtMost(svSize)
                val er = (row + sampleStep).coerceAtMost(svSize)
                graf.method_25294(svX + col, svY + row, svX + ec, svY + er, grad[idx])
            }
        }

        // Reverses the updateSV mapping: saturation 1 is the left edge and brightness 1 is the
        // top.
        val cx = (svX + (1f - saturation) * svSize).toInt()
        val cy = (svY + (1f - brightness) * svSize).toInt()
        // A 5-pixel white square with a 3-pixel black centre marks the selection.
        graf.method_25294(cx - 2, cy - 2, cx + 3, cy + 3, 0xFFFFFFFF.toInt())
        graf.method_25294(cx - 1, cy - 1, cx + 2, cy + 2, 0xFF000000.toInt())

        val hueStep = 4
        for (row in 0 until svSize step hueStep) {
            // The strip runs from hue 0 at the top in 15 bands of 4 pixels.
            val hRow = row.toFloat() / svSize
            val c = Color.getHSBColor(hRow, 1f, 1f)
            val colVal = (c.rgb and 0xFFFFFF) or 0xFF000000.toInt()
            val er = (row + hueStep).coerceAtMost(svSize)
            graf.method_25294(hueX, svY + row, hueX + hueWidth, svY + er, colVal)
        }
        val hY = (svY + hue * svSize).toInt()
        graf.method_25294(hueX - 1, hY - 2, hueX + hueWidth + 1, hY + 3, 0xFFFFFFFF.toInt())
        graf.method_25294(hueX, hY - 1, hueX + hueWidth, hY + 2, 0xFF000000.toInt())

        val aCol = getCurrentRGB()
        for (row in 0 until svSize step hueStep) {
            // Alpha falls from opaque at the top; the band at row 56 gets 0.067 × 255, which
            // truncates to 17.
            val aRow = 1f - row.toFloat() / svSize
            val alphaVal = (aRow * 255).toInt().coerceIn(0, 255)
            val colVal = (aCol and 0xFFFFFF) or (alphaVal shl 24)
            val er = (row + hueStep).coerceAtMost(svSize)
            graf.method_25294(alphaX, svY + row, alphaX + alphaWidth, svY + er, colVal)
        }
        // The marker sits alpha × svSize above the strip's bottom, so alpha 1 is at the top and
        // 0.5 is 30 pixels lower.
        graf.method_25294(alphaX - 1, svY + svSize - (alpha * svSize).toInt() - 2, alphaX + alphaWidth + 1, svY + svSize - (alpha * svSize).toInt() + 3, 0xFFFFFFFF.toInt())
        graf.method_25294(alphaX, svY + svSize - (alpha * svSize).toInt() - 1, alphaX + alphaWidth, svY + svSize - (alpha * svSize).toInt() + 2, 0xFF000000.toInt())
    }

    override fun setY(y: Int) { this.y = y }
    override fun getHeight(): Int = if (expanded) h else collapsedHeight

    override fun mouseClicked(mouseX: Int, mouseY: Int, button: Int): Boolean {
        val currentHeight = if (expanded) h else collapsedHeight
        if (mouseX in x..(x + w) && mouseY in y..(y + currentHeight)) {
            // Any click in the header row is handled here: button 0 toggles expansion and any
            // other button is refused.
            if (mouseY < y + collapsedHeight) {
                if (button == 0) {
                    expanded = !expanded
                    return true
                }
                return false
            }
            if (!expanded) return false
            // This geometry must stay identical to render and the update methods, or clicks would
            // land on the wrong control.
            val pad = 4
            val svX = x + pad
            val svY = y + collapsedHeight + pad
            val hueX = x + pad + svSize + pad
            val alphaX = hueX + hueWidth + pad
            if (button == 0) {
                // The areas do not overlap, since the square ends at x + 64 and the hue strip
                // starts at x + 68.
                if (mouseX in svX..(svX + svSize) && mouseY in svY..(svY + svSize)) {
                    draggingSV = true; updateSV(mouseX, mouseY); return true
                } else if (mouseX in hueX..(hueX + hueWidth) && mouseY in svY..(svY + svSize)) {
                    draggingHue = true; updateHue(mouseY); return true
                } else if (mouseX in alphaX..(alphaX + alphaWidth) && mouseY in svY..(svY + svSize)) {
                    draggingAlpha = true; updateAlpha(mouseY); return true
                }
            }
        }
        return false
    }

    override fun mouseReleased(mouseX: Int, mouseY: Int, button: Int) {
        // Releasing any button ends every drag.
        draggingSV = false; draggingHue = false; draggingAlpha = false
    }

    override fun mouseDragged(mouseX: Int, mouseY: Int, button: Int) {
        // Only left-button drags move a control.
        if (button != 0) return
        if (draggingSV) updateSV(mouseX, mouseY)
        else if (draggingHue) updateHue(mouseY)
        else if (draggingAlpha) updateAlpha(mouseY)
    }

    override fun keyPressed(keyCode: Int, scanCode: Int, modifiers: Int): Boolean {
        // Escape collapses the picker and is consumed even if already collapsed.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) { expanded = false; return true }
        return false
    }

    private fun updateSV(mouseX: Int, mouseY: Int) {
        val pad = 4
        val svX = x + pad; val svY = y + collapsedHeight + pad
        // Clamping pins positions outside the square to its edge; 15 pixels right of svX gives
        // 0.25 and therefore saturation 0.75.
        saturation = 1f - ((mouseX - svX).toFloat() / svSize).coerceIn(0f, 1f)
        brightness = 1f - ((mouseY - svY).toFloat() / svSize).coerceIn(0f, 1f)
        updateColor()
    }

    private fun updateHue(mouseY: Int) {
        val pad = 4
        val svY = y + collapsedHeight + pad
        // The top of the strip gives hue 0 and the bottom gives 1, and both are red under HSB.
        hue = ((mouseY - svY).toFloat() / svSize).coerceIn(0f, 1f)
        updateColor()
    }

    private fun updateAlpha(mouseY: Int) {
        val pad = 4
        val svY = y + collapsedHeight + pad
        alpha = 1f - ((mouseY - svY).toFloat() / svSize).coerceIn(0f, 1f)
        updateColor()
    }

    private fun updateColor() {
        // Clearing the cache forces ensureGradient to rebuild on the next render, even when only
        // saturation, brightness or alpha changed.
        svGradient = null
        val c = Color.getHSBColor(hue, saturation, brightness)
        val ai = (alpha * 255).toInt().coerceIn(0, 255)
        color = (ai shl 24) or ((c.red and 0xFF) shl 16) or ((c.green and 0xFF) shl 8) or (c.blue and 0xFF)
        onChange(color)
    }

    private fun getCurrentRGB(): Int {
        val c = Color.getHSBColor(hue, saturation, brightness)
        // Returns RGB without an alpha byte, and the alpha strip ORs its own alpha into the top
        // byte.
        return (c.red shl 16) or (c.green shl 8) or c.blue
    }

    private fun getCurrentARGB(): Int {
        val c = Color.getHSBColor(hue, saturation, brightness)
        val ai = (alpha * 255).toInt().coerceIn(0, 255)
        // Packs the same way as updateColor without storing the result or calling onChange.
        return (ai shl 24) or ((c.red and 0xFF) shl 16) or ((c.green and 0xFF) shl 8) or (c.blue and 0xFF)
    }
}
