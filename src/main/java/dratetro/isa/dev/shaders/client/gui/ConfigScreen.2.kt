package dratetro.isa.dev.shaders.client.gui

// ─── Constants ────────────────────────────────────────────

private const val PANEL_PADDING = 10
private const val WIDGET_H = 20
private const val GAP = 5
private const val TITLE_H = 14
private const val TAB_H = 22
private const val TAB_GAP = 2

/**
 * Each preset is a comma-separated list of entity ids with no spaces between entries.
 */
private val BLACKLIST_PRESETS = mapOf(
    "None" to "",
    "Hostile" to "minecraft:zombie,minecraft:skeleton,minecraft:creeper,minecraft:spider,minecraft:enderman,minecraft:witch",
    "Animals" to "minecraft:cow,minecraft:sheep,minecraft:pig,minecraft:chicken,minecraft:rabbit,minecraft:horse",
    "Players" to "minecraft:player"
)
