/*
 * Builds and drives an animated outline post-processing chain chosen by ShaderConfig.mode, and
 * derives a matching color for hand outlines. getOrCreateOutlineChain is the entry point. While
 * the config is enabled, it loads the chain for the current mode once and swaps its custom uniform
 * buffers for CPU-writable ones. On every call it rewrites those buffers from the config, the
 * ticker time and PlayerStateTracker. A mode change or clearChain drops the cached chain, so the
 * next call rebuilds it and restarts the ticker at zero. getHandOutlineColor reads the same config
 * and ticker to produce an ARGB int.
 */
package dratetro.isa.dev.shaders.shaders

import com.mojang.blaze3d.buffers.GpuBuffer
import com.mojang.blaze3d.buffers.Std140Builder
import com.mojang.blaze3d.systems.RenderSystem
import dratetro.isa.dev.shaders.client.PlayerStateTracker
import dratetro.isa.dev.shaders.client.config.ShaderConfig
import dratetro.isa.dev.shaders.mixin.accessor.PostChainAccessor
import dratetro.isa.dev.shaders.mixin.accessor.PostPassAccessor
import net.minecraft.class_10151
import net.minecraft.class_279
import net.minecraft.class_2960
import net.minecraft.class_9960

object ShaderManager {
    /**
     * Cached chain; null means the next getOrCreateOutlineChain call loads one. If loading returns
     * null, the field stays null and every later call tries again.
     */
    private var currentChain: class_279? = null
    private var lastMode: String = ""
    /**
     * Shows whether the config was enabled on the last getOrCreateOutlineChain call; clearChain
     * sets it back to false.
     */
    var isActive: Boolean = false
        private set

    /**
     * Shared clock in milliseconds: both the uniform time and the hand color's animation come from
     * passedTime.
     */
    val ticker = ShaderTicker()

    private val rainbowModes = setOf("RainbowX", "RainbowY", "RainbowXY", "Rain", "Wave", "Plasma")
    private val gradientModes = setOf("Gradient", "GradientX", "GradientY", "GradientXY")
    private val dynamicModes = setOf("Dynamic")

    fun getOrCreateOutlineChain(manager: class_10151): class_279? {
        val config = ShaderConfig
        if (!config.enabled) {
            isActive = false
            return null
        }
        isActive = true

        val modeStr = config.mode

        // Rebuild only when nothing is cached or the mode differs from the one the chain was built
        // for, so per-frame calls reuse the same chain.
        if (currentChain == null || lastMode != modeStr) {
            currentChain = null
            lastMode = modeStr
            // Resetting here makes shader time start from zero for each newly built chain.
            ticker.reset()
            // Unknown mode strings fall back to the RainbowX chain, and "Gradient" shares
            // GradientX's chain.
            val path = when (modeStr) {
                "RainbowX" -> "rainbowx_outline"
                "RainbowY" -> "rainbowy_outline"
                "RainbowXY" -> "rainbowxy_outline"
                "Rain" -> "rain_outline"
                "Wave" -> "wave_outline"
                "Plasma" -> "plasma_outline"
                "Gradient" -> "gradientx_outline"
                "GradientX" -> "gradientx_outline"
                "GradientY" -> "gradienty_outline"
                "GradientXY" -> "gradientxy_outline"
                "Dynamic" -> "dynamic_outline"
                else -> "rainbowx_outline"
            }

            val id = class_2960.method_60655("shaders", path)
            currentChain = manager.method_62941(id, class_9960.field_53903)

            // This must run before the first updateUniforms, because writeToBuffer maps buffers
            // for writing. The replacement buffers start without the old contents and are filled
            // by the update just below.
            currentChain?.let { makeUniformsWritable(it) }
        }

        // Runs on every call, whether the chain is cached or new, so uniforms follow the live
        // config and elapsed time.
        currentChain?.let { updateUniforms(it) }

        return currentChain
    }

    /**
     * Recreates each pass's uniform buffers at the same size with map-write usage added, so this
     * object can overwrite them from the CPU; BlitConfig keeps its loaded buffer.
     */
    private fun makeUniformsWritable(chain: class_279) {
        val chainAccessor = chain as PostChainAccessor

        for (pass in chainAccessor.passes) {
            val passAccessor = pass as PostPassAccessor
            val uniforms = passAccessor.customUniforms

            // Iterating a toMap snapshot lets the loop replace entries in the live map without
            // walking the map it is changing.
            uniforms.toMap().forEach { (name, buffer) ->
                if (name == "BlitConfig") return@forEach

                val newBuffer = RenderSystem.getDevice().createBuffer(
                    { "Shaders / $name" },
                    GpuBuffer.USAGE_UNIFORM or GpuBuffer.USAGE_MAP_WRITE,
                    buffer.size()
                )
                uniforms[name] = newBuffer
                // The old buffer is closed only after the new one has taken its slot in the map.
                buffer.close()
            }
        }
    }

    private fun updateUniforms(chain: class_279) {
        val config = ShaderConfig
        // Converts milliseconds to seconds, e.g. 2500 ms of ticker time gives 2.5.
        val time = ticker.passedTime.toFloat() / 1000.0f

        val effectiveFill = computeEffectiveFillAlpha(config, time)

        val chainAccessor = chain as PostChainAccessor
        for (pass in chainAccessor.passes) {
            val passAccessor = pass as PostPassAccessor
            val uniforms = passAccessor.customUniforms

            if (uniforms.isEmpty()) continue

            // Blocks are matched by name, and any block whose name is not listed below is left
            // untouched.
            for ((name, buffer) in uniforms) {
                when (name) {
                    "TimeConfig" -> updateTimeConfig(buffer, time, config.speed)
                    "RainbowConfig" -> updateRainbowConfig(buffer, effectiveFill, config.outlineAlpha, 1.0f, 1.0f)
                    "GradientConfig" -> updateGradientConfig(buffer, effectiveFill, config.outlineAlpha, config.color1, config.color2)
                    "QualityConfig" -> updateQualityConfig(buffer, config.lineWidth)
                    "DynamicConfig" -> updateDynamicConfig(buffer, effectiveFill, config.outlineAlpha, time, config.speed)
                }
            }
        }
    }

    private fun computeEffectiveFillAlpha(config: ShaderConfig, time: Float): Float {
        return config.fillAlpha
    }

    private fun updateTimeConfig(buffer: GpuBuffer, time: Float, speed: Float) {
        writeToBuffer(buffer) { builder ->
            builder.putFloat(time)
            builder.putFloat(speed)
        }
    }

    private fun updateRainbowConfig(
        buffer: GpuBuffer,
        fillAlpha: Float,
        outlineAlpha: Float,
        saturation: Float,
        brightness: Float
    ) {
        writeToBuffer(buffer) { builder ->
            builder.putFloat(fillAlpha)
            builder.putFloat(outlineAlpha)
            builder.putFloat(saturation)
            builder.putFloat(brightness)
        }
    }

    /**
     * Writes both alphas, then each color as three floats in 0..1 taken from bits 16-23, 8-15 and
     * 0-7. For example, 0xFF8000 becomes 1.0, about 0.502 and 0.0. Bits above 23 are ignored.
     */
    private fun updateGradientConfig(
        buffer: GpuBuffer,
        fillAlpha: Float,
        outlineAlpha: Float,
        color1: Int,
        color2: Int
    ) {
        writeToBuffer(buffer) { builder ->
            builder.putFloat(fillAlpha)
            builder.putFloat(outlineAlpha)
            builder.putFloat(((color1 shr 16) and 0xFF) / 255.0f)
            builder.putFloat(((color1 shr 8) and 0xFF) / 255.0f)
            builder.putFloat((color1 and 0xFF) / 255.0f)
            builder.putFloat(((color2 shr 16) and 0xFF) / 255.0f)
            builder.putFloat(((color2 shr 8) and 0xFF) / 255.0f)
            builder.putFloat((color2 and 0xFF) / 255.0f)
        }
    }

    /**
     * Receives config.lineWidth as the first int, followed by two zero ints.
     */
    private fun updateQualityConfig(buffer: GpuBuffer, quality: Int) {
        writeToBuffer(buffer) { builder ->
            builder.putInt(quality)
            builder.putInt(0)
            builder.putInt(0)
        }
    }

    private fun updateDynamicConfig(
        buffer: GpuBuffer,
        fillAlpha: Float,
        outlineAlpha: Float,
        time: Float,
        speed: Float
    ) {
        // Player state is read once before mapping, so all eight floats in the block come from the
        // same snapshot.
        val health = PlayerStateTracker.health
        val onFire = PlayerStateTracker.onFire
        val poisoned = PlayerStateTracker.poisoned
        val combo = PlayerStateTracker.combo

        writeToBuffer(buffer) { builder ->
            builder.putFloat(fillAlpha)
            builder.putFloat(outlineAlpha)
            builder.putFloat(health)
            builder.putFloat(onFire)
            builder.putFloat(poisoned)
            builder.putFloat(combo)
            builder.putFloat(time)
            builder.putFloat(speed)
        }
    }

    /**
     * The builder writes values in sequence from the start of the mapped memory, so each caller's
     * put order must match the field order of its uniform block. The buffer is mapped for writing
     * only, and the finally block unmaps it even if the writer throws.
     */
    private fun writeToBuffer(buffer: GpuBuffer, writer: (Std140Builder) -> Unit) {
        val encoder = RenderSystem.getDevice().createCommandEncoder()
        val mappedView = encoder.mapBuffer(buffer, false, true)
        try {
            val data = mappedView.data()
            val builder = Std140Builder.intoBuffer(data)
            writer(builder)
        } finally {
            mappedView.close()
        }
    }

    /**
     * Only drops the cached reference; the next getOrCreateOutlineChain call then rebuilds the
     * chain and resets the ticker.
     */
    fun clearChain() {
        currentChain = null
        lastMode = ""
        isActive = false
    }

    /**
     * Returns ARGB with alpha from fillAlpha, e.g. 0.5 gives 127; the RGB part depends on the
     * mode.
     */
    fun getHandOutlineColor(): Int {
        val config = ShaderConfig
        val alpha = (config.fillAlpha * 255.0f).toInt().coerceIn(0, 255)

        // Red and green fall as health drops while blue stays 255. Health 0.25 gives healthR 0.75,
        // so r = g = 255 - 150 = 105. Health outside 0..1 is clamped through healthR.
        if (config.mode in dynamicModes) {
            val hp = PlayerStateTracker.health
            val healthR = (1.0f - hp).coerceIn(0.0f, 1.0f)
            val r = (255 - (healthR * 200).toInt()).coerceIn(0, 255)
            val g = (255 - (healthR * 200).toInt()).coerceIn(0, 255)
            val b = 255
            return (alpha shl 24) or (r shl 16) or (g shl 8) or b
        }

        if (config.mode in gradientModes) {
            // The blend factor moves through 0..1 at 0.05 times speed per second, e.g. 10 s at
            // speed 1 gives 0.5, the midpoint of the two colors. Negative remainders are shifted
            // into 0..1, and at each wrap the color jumps back to color1.
            val t = ((ticker.passedTime.toFloat() / 1000.0f) * config.speed * 0.05f % 1.0f)
                .let { if (it < 0) it + 1.0f else it }

            val r1 = ((config.color1 shr 16) and 0xFF) / 255.0f
            val g1 = ((config.color1 shr 8) and 0xFF) / 255.0f
            val b1 = (config.color1 and 0xFF) / 255.0f

            val r2 = ((config.color2 shr 16) and 0xFF) / 255.0f
            val g2 = ((config.color2 shr 8) and 0xFF) / 255.0f
            val b2 = (config.color2 and 0xFF) / 255.0f

            val r = ((r1 + (r2 - r1) * t) * 255.0f).toInt().coerceIn(0, 255)
            val g = ((g1 + (g2 - g1) * t) * 255.0f).toInt().coerceIn(0, 255)
            val b = ((b1 + (b2 - b1) * t) * 255.0f).toInt().coerceIn(0, 255)
            return (alpha shl 24) or (r shl 16) or (g shl 8) or b
        }

        // Any other mode cycles the full hue circle at full saturation and value, once every
        // 1/0.15, about 6.7 seconds.
        val time = ticker.passedTime.toFloat() / 1000.0f
        val hue = (time * 0.15f % 1.0f)
        val rgb = hsvToRgb(hue, 1.0f, 1.0f)
        return (alpha shl 24) or (rgb and 0x00FFFFFF)
    }

    /**
     * Splits hue into six sectors and interpolates within one. Hue 0.25 gives h 1.5, sector 1 and
     * f 0.5, so q 127, v 255 and p 0, giving 0x7FFF00. A hue below -1/6 falls outside sectors 0..5
     * and returns 0.
     */
    private fun hsvToRgb(hue: Float, sat: Float, value: Float): Int {
        val h = (hue % 1.0f) * 6.0f
        val i = h.toInt()
        val f = h - i
        val p = (value * (1.0f - sat) * 255.0f).toInt()
        val q = (value * (1.0f - sat * f) * 255.0f).toInt()
        val t = (value * (1.0f - sat * (1.0f - f)) * 255.0f).toInt()
        val v = (value * 255.0f).toInt()
        return when (i) {
            0 -> (v shl 16) or (t shl 8) or p
            1 -> (q shl 16) or (v shl 8) or p
            2 -> (p shl 16) or (v shl 8) or t
            3 -> (p shl 16) or (q shl 8) or v
            4 -> (t shl 16) or (p shl 8) or v
            5 -> (v shl 16) or (p shl 8) or q
            else -> 0
        }
    }
}
