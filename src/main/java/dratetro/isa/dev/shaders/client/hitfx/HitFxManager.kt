/*
 * Keeps one shared list of hit particles that spawnHit fills and tick advances, and that
 * HitFxRenderer reads directly each frame. spawnHit is gated by the config switch and an entity
 * blacklist, picks one color per burst and adds a ring of particles with random tilt, speed, size
 * and rotation, stopping at the configured particle cap. tick measures the real time since its
 * last call, moves each particle, applies gravity and drag and removes it once its age reaches
 * maxAge.
 */
package dratetro.isa.dev.shaders.client.hitfx

import dratetro.isa.dev.shaders.client.PlayerStateTracker
import dratetro.isa.dev.shaders.client.config.ShaderConfig
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.random.Random

/**
 * Spawns hit particles and simulates them with gravity and drag.
 */
object HitFxManager {

    val particles: MutableList<HitParticle> = mutableListOf()
    private var lastTickTime = System.nanoTime()

    fun spawnHit(x: Double, y: Double, z: Double, entityTypeId: String? = null) {
        if (!ShaderConfig.hitFxEnabled) return
        if (entityTypeId != null && ShaderConfig.isEntityBlacklisted(entityTypeId)) return
        // The hit is registered even when the particle cap leaves no room for new particles.
        PlayerStateTracker.registerHit()

        val count = ShaderConfig.hitFxCount.coerceIn(1, 12)
        val color = resolveColor()
        val maxAge = ShaderConfig.hitFxDuration.coerceIn(0.1f, 3f)

        // repeat is inline, so the return in its body leaves spawnHit at once, dropping the rest
        // of the burst once the cap is reached.
        repeat(count) { i ->
            if (particles.size >= ShaderConfig.hitFxMaxParticles) return
            // Spreads azimuths evenly around the circle with up to 0.4 rad of jitter: with count 4
            // they start at 0, 90, 180 and 270 degrees; inclination lies in -π/2..π/2 and speed in
            // 0.3..0.8, scaling a unit direction.
            val t = i / count.toFloat()
            val azimuth = t * 2f * Math.PI.toFloat() + Random.nextFloat() * 0.4f
            val inclination = (Random.nextFloat() - 0.5f) * Math.PI.toFloat()
            val speed = 0.3f + Random.nextFloat() * 0.5f
            val velX = (cos(inclination) * cos(azimuth)) * speed
            val velY = sin(inclination) * speed
            val velZ = (cos(inclination) * sin(azimuth)) * speed
            particles.add(
                HitParticle(
                    x, y, z, velX, velY, velZ,
                    ShaderConfig.hitFxTexture, color,
                    maxAge = maxAge,
                    size = (12f + Random.nextFloat() * 8f) * ShaderConfig.hitFxSize,
                    rotation = Random.nextFloat() * 360f,
                )
            )
        }
    }

    /**
     * Called once per burst, so all particles of one hit share a color; Rainbow sweeps the hue
     * over 3 s, and Gradient goes from color1 to color2 over 4 s, then jumps back.
     */
    private fun resolveColor(): Int {
        val mode = ShaderConfig.hitFxColorMode
        return when (mode) {
            "Rainbow" -> {
                val ms = (System.currentTimeMillis() % 3000)
                val hue = ms / 3000f
                hsvToArgb(hue, 1f, 1f, 1f)
            }
            "Gradient" -> {
                val ms = (System.currentTimeMillis() % 4000)
                val t = ms / 4000f
                lerpColor(ShaderConfig.color1, ShaderConfig.color2, t)
            }
            else -> ShaderConfig.hitFxColor
        }
    }

    /**
     * Interpolates each ARGB channel on its own, truncating toward zero: red 0 to 255 at t = 0.5
     * gives 127.
     */
    private fun lerpColor(c1: Int, c2: Int, t: Float): Int {
        val a1 = (c1 ushr 24) and 0xFF; val a2 = (c2 ushr 24) and 0xFF
        val r1 = (c1 ushr 16) and 0xFF; val r2 = (c2 ushr 16) and 0xFF
        val g1 = (c1 ushr 8) and 0xFF; val g2 = (c2 ushr 8) and 0xFF
        val b1 = c1 and 0xFF; val b2 = c2 and 0xFF
        return ((a1 + ((a2 - a1) * t).toInt()) shl 24) or
                ((r1 + ((r2 - r1) * t).toInt()) shl 16) or
                ((g1 + ((g2 - g1) * t).toInt()) shl 8) or
                (b1 + ((b2 - b1) * t).toInt())
    }

    /**
     * hi picks one of six hue sectors and f is the position within it: h = 0.25 gives 1.5, so hi =
     * 1 and f = 0.5, and with s = v = 1, q = 127, which yields RGB (127, 255, 0).
     */
    private fun hsvToArgb(h: Float, s: Float, v: Float, a: Float): Int {
        val hi = (h * 6f).toInt() % 6
        val f = h * 6f - hi
        val p = (v * (1f - s) * 255).toInt()
        val q = (v * (1f - f * s) * 255).toInt()
        val t = (v * (1f - (1f - f) * s) * 255).toInt()
        val vi = (v * 255).toInt()
        val ai = (a * 255).toInt()
        val rgb = when (hi) {
            0 -> (vi shl 16) or (t shl 8) or p
            1 -> (q shl 16) or (vi shl 8) or p
            2 -> (p shl 16) or (vi shl 8) or t
            3 -> (p shl 16) or (q shl 8) or vi
            4 -> (t shl 16) or (p shl 8) or vi
            else -> (vi shl 16) or (p shl 8) or q
        }
        return (ai shl 24) or rgb
    }

    fun tick() {
        val now = System.nanoTime()
        // dt is clamped to 0..0.1 s so a long pause between ticks moves particles at most a tenth
        // of a second.
        val dt = ((now - lastTickTime) / 1_000_000_000.0).toFloat().coerceIn(0f, 0.1f)
        lastTickTime = now

        // Drag scales with dt so it is the same at any frame rate: dt 0.05 gives 0.7, and over a
        // whole second speed is multiplied by 0.7^20, about 0.0008.
        val drag = (0.7f).pow(20f * dt)
        val gravity = 0.4f

        val it = particles.iterator()
        while (it.hasNext()) {
            val p = it.next()
            // Position moves with the old velocity first, then gravity and drag apply to the next
            // step; removing through the iterator keeps the loop valid while the list shrinks.
            p.age += dt
            p.x += p.velX * dt
            p.y += p.velY * dt
            p.z += p.velZ * dt
            p.velY -= gravity * dt
            p.velX *= drag
            p.velY *= drag
            p.velZ *= drag
            if (p.age >= p.maxAge) it.remove()
        }
    }

    fun clear() { particles.clear() }
}
