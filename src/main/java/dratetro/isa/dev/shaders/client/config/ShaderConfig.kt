/*
 * Holds the mod's user settings as one singleton with defaults and keeps them as pretty-printed
 * JSON in config/shaders.json under the client's field_1697 directory. Only @Expose properties are
 * read or written. load copies a parsed snapshot onto the live properties, and save serializes
 * this object itself. Both print and then swallow any Exception.
 */
package dratetro.isa.dev.shaders.client.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import net.minecraft.class_310
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.lang.reflect.Modifier

object ShaderConfig {
    // Object properties are backed by static fields, so static fields must not be skipped
    private val gson: Gson = GsonBuilder()
        .setPrettyPrinting()
        .excludeFieldsWithModifiers(Modifier.TRANSIENT)
        .excludeFieldsWithoutExposeAnnotation()
        .create()

    @Expose var enabled: Boolean = true
    @Expose var mode: String = "RainbowX"
    @Expose var speed: Float = 1.0f
    @Expose var fillAlpha: Float = 0.4f
    @Expose var outlineAlpha: Float = 0.8f
    @Expose var lineWidth: Int = 1
    @Expose var color1: Int = 0xFFFF0000.toInt()
    @Expose var color2: Int = 0xFF0000FF.toInt()
    @Expose var pulseSpeed: Float = 1.5f

    @Expose var hitFxEnabled: Boolean = true
    @Expose var hitFxTexture: String = "star"
    @Expose var hitFxColor: Int = 0xFFFFFFFF.toInt()
    @Expose var hitFxSize: Float = 1.0f
    @Expose var hitFxDuration: Float = 0.5f
    @Expose var hitFxCount: Int = 3
    @Expose var hitFxColorMode: String = "Custom"
    @Expose var hitFxMaxParticles: Int = 50
    @Expose var hitFxRenderDistance: Float = 24.0f
    @Expose var hitFxQuality: Float = 1.0f
    /**
     * Entries are separated by commas or semicolons and are matched by isEntityBlacklisted.
     */
    @Expose var hitFxEntityBlacklist: String = ""

    private fun getConfigFile(): File {
        val client = class_310.method_1551()
        val root = client.field_1697
        return File(root, "config/shaders.json")
    }

    fun load() {
        try {
            val file = getConfigFile()
            if (file.exists()) {
                // Gson returns a separate ShaderConfig, and its values are copied below one by
                // one, so a new exposed property must also be added to this list or it will never
                // load. Gson returns null for an empty file.
                val loaded = FileReader(file).use { gson.fromJson(it, ShaderConfig::class.java) }
                if (loaded != null) {
                    enabled = loaded.enabled
                    mode = loaded.mode
                    speed = loaded.speed
                    fillAlpha = loaded.fillAlpha
                    outlineAlpha = loaded.outlineAlpha
                    lineWidth = loaded.lineWidth
                    color1 = loaded.color1
                    color2 = loaded.color2
                    pulseSpeed = loaded.pulseSpeed
                    hitFxEnabled = loaded.hitFxEnabled
                    hitFxTexture = loaded.hitFxTexture
                    hitFxColor = loaded.hitFxColor
                    hitFxSize = loaded.hitFxSize
                    hitFxDuration = loaded.hitFxDuration
                    hitFxCount = loaded.hitFxCount
                    hitFxColorMode = loaded.hitFxColorMode
                    hitFxMaxParticles = loaded.hitFxMaxParticles
                    hitFxRenderDistance = loaded.hitFxRenderDistance
                    hitFxQuality = loaded.hitFxQuality
                    hitFxEntityBlacklist = loaded.hitFxEntityBlacklist
                }
            }
        } catch (e: Exception) {
            // A missing file skips loading, and a read or parse error only prints a stack trace,
            // without rethrowing.
            e.printStackTrace()
        }
    }

    fun save() {
        try {
            val file = getConfigFile()
            val parent = file.parentFile
            if (!parent.exists()) {
                // Creates the config directory on first save so that FileWriter does not fail.
                parent.mkdirs()
            }
            // FileWriter replaces the whole file, and only @Expose properties reach the JSON.
            FileWriter(file).use { writer ->
                gson.toJson(this, writer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isEntityBlacklisted(entityTypeId: String): Boolean {
        if (hitFxEntityBlacklist.isBlank()) return false
        // Each entry is trimmed and compared without regard to case, so " zombie ; Creeper"
        // matches "creeper".
        return hitFxEntityBlacklist.split(",", ";")
            .map { it.trim() }
            .any { it.equals(entityTypeId, ignoreCase = true) }
    }
}
