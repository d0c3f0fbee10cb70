/*
 * Builds and draws a two-tab settings panel that edits ShaderConfig through slider, mode-selector
 * and color-picker widgets. Each tab builder fills the widgets list with widgets placed at y = 0.
 * buildTab then sizes the panel from their summed heights, and positionWidgets stacks them
 * downward, shifted up by scrollOffset. Widget callbacks write straight into ShaderConfig, and
 * several also call buildTab so the widget set follows the chosen mode. Mouse events fan out to
 * every widget, and ShaderConfig.save runs after a handled click, on a tab switch and on close.
 */
package dratetro.isa.dev.shaders.client.gui

import dratetro.isa.dev.shaders.client.config.ShaderConfig
import dratetro.isa.dev.shaders.client.gui.widget.ColorPicker
import dratetro.isa.dev.shaders.client.gui.widget.ModeSelector
import dratetro.isa.dev.shaders.client.gui.widget.Slider
import java.awt.Color
import net.minecraft.class_11908
import net.minecraft.class_11909
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_437
import org.lwjgl.glfw.GLFW

// ─── Constants ────────────────────────────────────────────

private const val PANEL_PADDING = 10
/**
 * Height given to every slider and mode selector; color pickers pass their own 90 instead.
 */
private const val WIDGET_H = 20
/**
 * Space added after each widget, the last one included, both in contentHeight and in
 * positionWidgets, so the two sums agree.
 */
private const val GAP = 5
/**
 * TITLE_H, TAB_H and TAB_GAP form the 38 px header (14 + 22 + 2) that buildTab, positionWidgets,
 * the renderer and the click handler each recompute, so a change here must hold for all four;
 * TAB_GAP is also the horizontal gap between tabs.
 */
private const val TITLE_H = 14
private const val TAB_H = 22
private const val TAB_GAP = 2

/**
 * Blacklist choices for the Hit FX tab, each mapped to the comma-separated entity ID string stored
 * in ShaderConfig; key order is the order the selector offers.
 */
private val BLACKLIST_PRESETS = mapOf(
    "None" to "",
    "Hostile" to "minecraft:zombie,minecraft:skeleton,minecraft:creeper,minecraft:spider,minecraft:enderman,minecraft:witch",
    "Animals" to "minecraft:cow,minecraft:sheep,minecraft:pig,minecraft:chicken,minecraft:rabbit,minecraft:horse",
    "Players" to "minecraft:player"
)

/**
 * parent is handed back to class_310 when this screen is left by right click or Escape, and may be
 * null.
 */
class ConfigScreen(private val parent: class_437?) : class_437(class_2561.method_43470("Shaders")) {

    private val tabNames = listOf("Outline", "Hit FX")
    // Changed only by handleTabClick, which rebuilds the widget list whenever the index changes.
    private var activeTab = 0

    // Replaced wholesale by buildTab, so event handlers loop over a copy because a callback may
    // call buildTab mid-loop.
    private val widgets = mutableListOf<Widget>()
    // x and width are set in method_25426; y and height are set in buildTab because height depends
    // on the current tab's content.
    private var panelX = 0
    private var panelY = 0
    private var panelW = 0
    private var panelH = 0

    // Pixels the content is shifted up, kept within 0..maxScroll by the scroll handler.
    private var scrollOffset = 0
    private var maxScroll = 0
    // Sum of widget heights plus one GAP each, never below 1.
    private var contentHeight = 0

    // Sizes the panel from field_22789 before building: a width of 1000 gives min(250, 984) = 250,
    // a width of 200 gives 184, and a width of 120 gives 104, which is under 120, so the panel
    // widens to 120 - 8 = 112.
    override fun method_25426() {
        super.method_25426()
        panelW = 250.coerceAtMost(this.field_22789 - 16)
        if (panelW < 120) panelW = this.field_22789 - 8
        panelX = (this.field_22789 - panelW) / 2
        scrollOffset = 0
        buildTab()
    }

    // Refills the widget list for activeTab, then derives panel height and scroll range; with five
    // 20 px widgets, contentHeight = 5 * 25 = 125 and panelH = 38 + 10 + 125 + 10 = 183, but on a
    // 150 px tall screen panelH is capped at 138, leaving 138 - 38 - 20 = 80 px visible, so
    // maxScroll = 45.
    private fun buildTab() {
        widgets.clear()
        // Scroll resets on every rebuild, including rebuilds started from widget callbacks.
        scrollOffset = 0
        // Widget width inside both side paddings, e.g. 250 - 20 = 230.
        val pw = panelW - 2 * PANEL_PADDING

        when (activeTab) {
            0 -> buildOutlineTab(pw)
            1 -> buildHitFxTab(pw)
        }

        contentHeight = widgets.sumOf { it.getHeight() + GAP }.coerceAtLeast(1)

        val headerH = TITLE_H + TAB_H + TAB_GAP
        panelH = (headerH + PANEL_PADDING + contentHeight + PANEL_PADDING).coerceAtMost(this.field_22790 - 12)
        // Centers the panel vertically but never places it above y = 4.
        panelY = ((this.field_22790 - panelH) / 2).coerceAtLeast(4)

        val visibleContentH = panelH - headerH - 2 * PANEL_PADDING
        maxScroll = (contentHeight - visibleContentH).coerceAtLeast(0)

        // Must run after panelY is set, since widget positions are absolute screen coordinates.
        positionWidgets()
    }

    // Gives each widget an absolute y in list order; it runs after each build and each scroll
    // step, and it is the only place the scroll offset reaches the widgets.
    private fun positionWidgets() {
        val headerH = TITLE_H + TAB_H + TAB_GAP
        var y = panelY + headerH + PANEL_PADDING - scrollOffset
        for (w in widgets) {
            w.setY(y)
            y += w.getHeight() + GAP
        }
    }

    private fun buildOutlineTab(pw: Int) {
        // Read once at build time, which is why a mode change has to rebuild for the pickers to
        // appear or vanish.
        val needsGradient = ShaderConfig.mode in setOf("GradientX", "GradientY", "GradientXY", "Gradient")

        // Saves and rebuilds at once so the color pickers match the new mode.
        widgets.add(
            ModeSelector(
                panelX + PANEL_PADDING, 0, pw, WIDGET_H,
                label = "Mode",
                currentValue = ShaderConfig.mode,
                options = listOf(
                    "RainbowX", "RainbowY", "RainbowXY",
                    "Rain", "Wave", "Plasma",
                    "GradientX", "GradientY", "GradientXY",
                    "Dynamic"
                ),
                onChange = {
                    ShaderConfig.mode = it
                    ShaderConfig.save()
                    buildTab()
                }
            )
        )

        // Slider callbacks only set the field; the value is persisted by the save after a handled
        // click, on a tab switch or on close.
        widgets.add(
            Slider(panelX + PANEL_PADDING, 0, pw, WIDGET_H, "Speed",
                ShaderConfig.speed, 0f, 5f,
                onChange = { ShaderConfig.speed = it }
            )
        )
        widgets.add(
            Slider(panelX + PANEL_PADDING, 0, pw, WIDGET_H, "Fill Alpha",
                ShaderConfig.fillAlpha, 0f, 1f,
                onChange = { ShaderConfig.fillAlpha = it }
            )
        )
        widgets.add(
            Slider(panelX + PANEL_PADDING, 0, pw, WIDGET_H, "Outline Alpha",
                ShaderConfig.outlineAlpha, 0f, 1f,
                onChange = { ShaderConfig.outlineAlpha = it }
            )
        )
        // Line width is stored as an Int, so the slider value is truncated, e.g. 3.9 becomes 3.
        widgets.add(
            Slider(panelX + PANEL_PADDING, 0, pw, WIDGET_H, "Line Width",
                ShaderConfig.lineWidth.toFloat(), 0f, 6f,
                onChange = { ShaderConfig.lineWidth = it.toInt() }
            )
        )

        if (needsGradient) {
            // Pickers are 90 px tall, so showing both adds 2 * 95 = 190 px of content and often
            // makes the panel scroll.
            val cpH = 90
            widgets.add(
                ColorPicker(
                    panelX + PANEL_PADDING, 0, pw, cpH,
                    label = "Primary Color",
                    color = ShaderConfig.color1,
                    onChange = { ShaderConfig.color1 = it; ShaderConfig.save() }
                )
            )
            widgets.add(
                ColorPicker(
                    panelX + PANEL_PADDING, 0, pw, cpH,
                    label = "Secondary Color",
                    color = ShaderConfig.color2,
                    onChange = { ShaderConfig.color2 = it; ShaderConfig.save() }
                )
            )
        }
    }

    private fun buildHitFxTab(pw: Int) {
        // The two flags cannot both be true, so at most one group of pickers is added.
        val needsCustomColor = ShaderConfig.hitFxColorMode == "Custom"
        val needsGradient = ShaderConfig.hitFxColorMode == "Gradient"

        widgets.add(
            ModeSelector(
                panelX + PANEL_PADDING, 0, pw, WIDGET_H,
                label = "Texture",
                currentValue = ShaderConfig.hitFxTexture,
                options = listOf("star", "ring", "cloud", "spark", "cross", "comet"),
                onChange = {
                    ShaderConfig.hitFxTexture = it
                    ShaderConfig.save()
                }
            )
        )

        widgets.add(
            ModeSelector(
                panelX + PANEL_PADDING, 0, pw, WIDGET_H,
                label = "Color Mode",
                currentValue = ShaderConfig.hitFxColorMode,
                options = listOf("Custom", "Rainbow", "Gradient"),
                onChange = {
                    ShaderConfig.hitFxColorMode = it
                    ShaderConfig.save()
                    buildTab()
                }
            )
        )

        if (needsCustomColor) {
            val cpH = 90
            widgets.add(
                ColorPicker(
                    panelX + PANEL_PADDING, 0, pw, cpH,
                    label = "Hit Color",
                    color = ShaderConfig.hitFxColor,
                    onChange = { ShaderConfig.hitFxColor = it; ShaderConfig.save() }
                )
            )
        }

        if (needsGradient) {
            val cpH = 90
            // These endpoints share color1 and color2 with the outline tab, so editing them here
            // also changes the outline gradient.
            widgets.add(
                ColorPicker(
                    panelX + PANEL_PADDING, 0, pw, cpH,
                    label = "Color From",
                    color = ShaderConfig.color1,
                    onChange = { ShaderConfig.color1 = it; ShaderConfig.save() }
                )
            )
            widgets.add(
                ColorPicker(
                    panelX + PANEL_PADDING, 0, pw, cpH,
                    label = "Color To",
                    color = ShaderConfig.color2,
                    onChange = { ShaderConfig.color2 = it; ShaderConfig.save() }
                )
            )
        }

        widgets.add(
            Slider(panelX + PANEL_PADDING, 0, pw, WIDGET_H, "Size",
                ShaderConfig.hitFxSize, 0.2f, 3f,
                onChange = { ShaderConfig.hitFxSize = it }
            )
        )

        widgets.add(
            Slider(panelX + PANEL_PADDING, 0, pw, WIDGET_H, "Duration",
                ShaderConfig.hitFxDuration, 0.1f, 2f,
                onChange = { ShaderConfig.hitFxDuration = it }
            )
        )

        // Truncated to Int like line width, so the top value 12 is reached only when the slider
        // returns exactly 12.
        widgets.add(
            Slider(panelX + PANEL_PADDING, 0, pw, WIDGET_H, "Count",
                ShaderConfig.hitFxCount.toFloat(), 1f, 12f,
                onChange = { ShaderConfig.hitFxCount = it.toInt() }
            )
        )

        widgets.add(
            Slider(panelX + PANEL_PADDING, 0, pw, WIDGET_H, "Max Particles",
                ShaderConfig.hitFxMaxParticles.toFloat(), 1f, 200f, "%.0f",
                onChange = { ShaderConfig.hitFxMaxParticles = it.toInt() }
            )
        )

        widgets.add(
            Slider(panelX + PANEL_PADDING, 0, pw, WIDGET_H, "Render Dist",
                ShaderConfig.hitFxRenderDistance, 5f, 64f, "%.0f",
                onChange = { ShaderConfig.hitFxRenderDistance = it }
            )
        )

        // The label is picked from the stored value at build time: 0.6 gives Medium, 1.25 still
        // gives High, and 1.3 gives Ultra.
        val qualityLabel = when {
            ShaderConfig.hitFxQuality <= 0.5f -> "Quality: Low"
            ShaderConfig.hitFxQuality <= 0.75f -> "Quality: Medium"
            ShaderConfig.hitFxQuality <= 1.25f -> "Quality: High"
            else -> "Quality: Ultra"
        }
        // Rebuilding on change keeps the label in step with the value; the rebuild also resets the
        // scroll offset to 0.
        widgets.add(
            Slider(panelX + PANEL_PADDING, 0, pw, WIDGET_H, qualityLabel,
                ShaderConfig.hitFxQuality, 0.25f, 2f, "%.2f",
                onChange = { ShaderConfig.hitFxQuality = it; buildTab() }
            )
        )

        // Exact string match against the preset values, so the same IDs in a different order or
        // with spaces show as Custom.
        val presetKey = BLACKLIST_PRESETS.entries
            .firstOrNull { it.value == ShaderConfig.hitFxEntityBlacklist }?.key
            ?: "Custom"

        widgets.add(
            ModeSelector(
                panelX + PANEL_PADDING, 0, pw, WIDGET_H,
                label = "Blacklist",
                currentValue = presetKey,
                options = BLACKLIST_PRESETS.keys.toList(),
                onChange = {
                    ShaderConfig.hitFxEntityBlacklist = BLACKLIST_PRESETS[it] ?: ""
                    ShaderConfig.save()
                    buildTab()
                }
            )
        )
    }

    // Draws back to front: animated backdrop, panel, title, tabs and separator, then the widgets
    // clipped to the content band, then the scrollbar, and finally the base method.
    override fun method_25394(graf: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        renderBg(graf)

        // Panel background
        graf.method_25294(
            panelX, panelY, panelX + panelW, panelY + panelH,
            0xEE111111.toInt()
        )

        // Panel title header
        graf.method_25294(
            panelX, panelY, panelX + panelW, panelY + TITLE_H,
            0xFF7700BD.toInt()
        )

        val font = class_310.method_1551().field_1772
        graf.method_27534(
            font, class_2561.method_43470("Shaders"),
            this.field_22789 / 2, panelY + 3, 0xFFFFFFFF.toInt()
        )

        // Tab bar
        val tabBarY = panelY + TITLE_H
        // Splits the panel width among the tabs minus the gaps, e.g. (250 - 2) / 2 = 124, so the
        // tabs start at panelX and panelX + 126; handleTabClick repeats this formula and must stay
        // in step with it.
        val tabW = (panelW - TAB_GAP * (tabNames.size - 1)) / tabNames.size
        for ((i, name) in tabNames.withIndex()) {
            val tx = panelX + i * (tabW + TAB_GAP)
            val isActive = i == activeTab

            // Tab background
            val tabBg = if (isActive) 0xFF9900EE.toInt() else 0xFF2A2A2A.toInt()
            graf.method_25294(tx, tabBarY, tx + tabW, tabBarY + TAB_H, tabBg)

            // Active indicator
            if (isActive) {
                // The bottom 2 px of the active tab get an extra strip that marks it.
                graf.method_25294(tx, tabBarY + TAB_H - 2, tx + tabW, tabBarY + TAB_H, 0xFFCC44FF.toInt())
            }

            // Tab text
            val tabText = if (isActive) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt()
            graf.method_27534(
                font, class_2561.method_43470(name),
                tx + tabW / 2, tabBarY + 6, tabText
            )
        }

        // Separator under tabs
        val sepY = tabBarY + TAB_H
        graf.method_25294(panelX, sepY, panelX + panelW, sepY + 2, 0xFF220033.toInt())

        // Scissor region for scrollable content
        val headerH = TITLE_H + TAB_H + TAB_GAP
        // Same band that method_25402 uses to decide whether widgets may receive clicks.
        val contentTop = panelY + headerH + PANEL_PADDING
        val contentBottom = panelY + panelH - PANEL_PADDING

        graf.method_44379(
            panelX, contentTop,
            panelX + panelW, contentBottom
        )

        // Every widget is drawn, including those scrolled out of the band; only the clip set above
        // hides them.
        for (w in widgets) {
            w.render(graf, mouseX, mouseY, delta)
        }

        graf.method_44380()

        // Scrollbar
        if (maxScroll > 0) {
            val sbX = panelX + panelW - 4
            val sbY = contentTop
            val sbH = contentBottom - contentTop
            // Thumb size is in proportion to the visible share of the content: with sbH 80 and
            // maxScroll 45, 80 * 80 / 125 = 51.2, giving 51 px, never below 10.
            val sbThumbH = ((sbH.toFloat() * sbH / (sbH + maxScroll))).coerceAtLeast(10f).toInt()
            // The thumb moves across the free track: at scrollOffset 45 of 45 it sits 80 - 51 = 29
            // px below sbY.
            val sbThumbY = sbY + ((scrollOffset.toFloat() / maxScroll) * (sbH - sbThumbH)).toInt()
            graf.method_25294(sbX, sbThumbY, sbX + 3, sbThumbY + sbThumbH, 0x88FFFFFF.toInt())
        }

        super.method_25394(graf, mouseX, mouseY, delta)
    }

    // Backdrop hue cycles every 6000 ms; at 1500 ms into a cycle, time = 0.25 and the second hue
    // is 0.75, half a turn away.
    private fun renderBg(graf: class_332) {
        val time = (System.currentTimeMillis() % 6000) / 6000f
        val color1 = Color.getHSBColor(time, 0.6f, 0.15f)
        val color2 = Color.getHSBColor((time + 0.5f) % 1f, 0.6f, 0.10f)
        // Keeps only the RGB bytes of each HSB color and ORs the fixed alpha byte into the top.
        graf.method_25296(
            0, 0, this.field_22789, this.field_22790,
            (0xDD000000.toInt() or (color1.rgb and 0x00FFFFFF)),
            (0xDD000000.toInt() or (color2.rgb and 0x00FFFFFF))
        )
    }

    // Returns true for any click on a tab, the active one included, so those clicks never reach
    // widgets; a switch saves before it rebuilds.
    private fun handleTabClick(mx: Int, my: Int): Boolean {
        val tabBarY = panelY + TITLE_H
        // The hit band is inclusive on both ends, 23 px tall. The x test below is likewise
        // inclusive of the right edge.
        if (my < tabBarY || my > tabBarY + TAB_H) return false

        val tabW = (panelW - TAB_GAP * (tabNames.size - 1)) / tabNames.size
        for (i in tabNames.indices) {
            val tx = panelX + i * (tabW + TAB_GAP)
            // Tab 0 spans panelX..panelX + 124 and tab 1 starts at panelX + 126, so a click at
            // panelX + 125 hits no tab and goes on to the widget checks.
            if (mx in tx..(tx + tabW)) {
                if (i != activeTab) {
                    ShaderConfig.save()
                    activeTab = i
                    buildTab()
                }
                return true
            }
        }
        return false
    }

    // Order matters: right click closes, then tabs get the click, and only then widgets in the
    // content band.
    override fun method_25402(event: class_11909, isDoubleClick: Boolean): Boolean {
        val mx = event.comp_4798().toInt()
        val my = event.comp_4799().toInt()
        val button = event.method_74245()

        // method_25419 saves the config first, then the parent is shown through class_310.
        if (button == 1) {
            this.method_25419()
            class_310.method_1551().method_1507(parent)
            return true
        }

        if (handleTabClick(mx, my)) return true

        var handled = false

        // Only process widget clicks in content area
        val headerH = TITLE_H + TAB_H + TAB_GAP
        val contentTop = panelY + headerH + PANEL_PADDING
        val contentBottom = panelY + panelH - PANEL_PADDING

        // Widgets scrolled under the header or below the panel are still positioned there, and
        // this band keeps clicks from reaching them.
        if (my in contentTop..contentBottom) {
            // Every widget sees the click, not just the first that accepts it, and the copy
            // survives a callback that rebuilds the list.
            for (w in widgets.toList()) {
                if (w.mouseClicked(mx, my, button)) {
                    handled = true
                }
            }
        }

        // One save covers whichever widgets accepted the click.
        if (handled) {
            ShaderConfig.save()
            return true
        }

        return super.method_25402(event, isDoubleClick)
    }

    // Release goes to every widget with no content band check, unlike clicks.
    override fun method_25406(event: class_11909): Boolean {
        val mx = event.comp_4798().toInt()
        val my = event.comp_4799().toInt()
        val button = event.method_74245()
        for (w in widgets.toList()) {
            w.mouseReleased(mx, my, button)
        }
        return super.method_25406(event)
    }

    // Drag is likewise sent to all widgets regardless of pointer position.
    override fun method_25403(event: class_11909, deltaX: Double, deltaY: Double): Boolean {
        val mx = event.comp_4798().toInt()
        val my = event.comp_4799().toInt()
        val button = event.method_74245()
        for (w in widgets.toList()) {
            w.mouseDragged(mx, my, button)
        }
        return super.method_25403(event, deltaX, deltaY)
    }

    // Scrolls only when content overflows and the pointer is inside the panel rectangle, edges
    // included.
    override fun method_25401(mouseX: Double, mouseY: Double, horizontalAmount: Double, verticalAmount: Double): Boolean {
        if (maxScroll > 0) {
            val mx = mouseX.toInt()
            val my = mouseY.toInt()
            if (mx in panelX..(panelX + panelW) && my in panelY..(panelY + panelH)) {
                // Each unit of verticalAmount moves 20 px: from offset 10, +1 gives 0 and -3 gives
                // 70, which clamps to maxScroll 45.
                scrollOffset = (scrollOffset - (verticalAmount * 20).toInt()).coerceIn(0, maxScroll)
                positionWidgets()
                return true
            }
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)
    }

    override fun method_25404(event: class_11908): Boolean {
        // Escape leaves the screen the same way as button 1.
        if (event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            this.method_25419()
            class_310.method_1551().method_1507(parent)
            return true
        }
        return super.method_25404(event)
    }

    override fun method_25421(): Boolean = false

    // Saves before the base close, so the right click and Escape paths both persist pending slider
    // values.
    override fun method_25419() {
        ShaderConfig.save()
        super.method_25419()
    }

    /**
     * Height drives stacking in buildTab and positionWidgets. setY is called on every layout pass
     * with the scroll already applied, so the mouse Y passed in is the screen's own.
     */
    interface Widget {
        fun getHeight(): Int
        fun setY(y: Int)
        fun render(graf: class_332, mouseX: Int, mouseY: Int, delta: Float)
        fun mouseClicked(mouseX: Int, mouseY: Int, button: Int): Boolean
        /**
         * The default no-ops let widgets that ignore release or drag implement only the first four
         * members.
         */
        fun mouseReleased(mouseX: Int, mouseY: Int, button: Int) {}
        fun mouseDragged(mouseX: Int, mouseY: Int, button: Int) {}
        fun keyPressed(keyCode: Int, scanCode: Int, modifiers: Int): Boolean { return false }
    }
}
