/*
 * Draws HitFxManager's particles each frame as quads facing the camera. Particles are grouped by
 * texture name, so each group gets one render type and one vertex consumer. Particles beyond the
 * configured distance are skipped. Each remaining particle becomes four vertices placed relative
 * to the camera, shrinking and fading with age while spinning within the camera plane. emit writes
 * each vertex's attributes in a fixed order.
 */
package dratetro.isa.dev.shaders.client.hitfx

import dratetro.isa.dev.shaders.client.config.ShaderConfig
import kotlin.math.cos
import kotlin.math.sin
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext
import net.minecraft.class_12249
import net.minecraft.class_2960
import net.minecraft.class_4588
import net.minecraft.class_4608
import net.minecraft.class_765

/**
 * Renders hit particles as textured camera-facing quads.
 */
object HitFxRenderer {

    /**
     * One entry per distinct texture name, kept for the lifetime of the object.
     */
    private val textureCache = mutableMapOf<String, class_2960>()

    private fun textureId(name: String): class_2960 {
        return textureCache.getOrPut(name) {
            class_2960.method_60655("shaders", "textures/hit/$name.png")
        }
    }

    fun render(context: WorldRenderContext) {
        val particles = HitFxManager.particles
        if (particles.isEmpty()) return

        val camera = context.gameRenderer().method_19418()
        val camPos = camera.method_71156()
        val camUp = camera.method_19336()
        val camLeft = camera.method_35689()
        // Compared against squared distances so no square root is needed per particle.
        val renderDistSq = ShaderConfig.hitFxRenderDistance * ShaderConfig.hitFxRenderDistance

        val quality = ShaderConfig.hitFxQuality

        // groupBy builds a fresh map each frame, keeping the list order within each texture group.
        val byTexture = particles.groupBy { it.texture }
        for ((texName, group) in byTexture) {
            val texId = textureId(texName)
            val renderType = class_12249.method_75980(texId, false)
            val consumer = context.consumers().method_73477(renderType)

            for (p in group) {
                // Vertices are emitted relative to the camera position, not in world coordinates.
                val dx = p.x - camPos.field_1352
                val dy = p.y - camPos.field_1351
                val dz = p.z - camPos.field_1350
                val distSq = dx * dx + dy * dy + dz * dz
                if (distSq > renderDistSq) continue

                val ageLerp = (p.age / p.maxAge).coerceIn(0f, 1f)
                // The quad shrinks with the square of age: size 16 at half its life gives 16 *
                // 0.75 * 0.01 = 0.12 at quality 1.
                val scale = (p.size * (1f - ageLerp * ageLerp) * 0.01f) *
                        (1f / quality)

                // A linear fade over the whole life, steepened after 70% of it: at ageLerp 0.85,
                // fadeOut is 0.5 and alpha is 0.15 * 0.5 * 255 = 19.
                val fadeOut = if (ageLerp > 0.7f) 1f - (ageLerp - 0.7f) / 0.3f else 1f
                val alpha = ((1f - ageLerp) * fadeOut * 255f).toInt().coerceIn(0, 255)

                // The color's own alpha byte is ignored; only the age-based alpha is used.
                val r = (p.color ushr 16) and 0xFF
                val g = (p.color ushr 8) and 0xFF
                val b = p.color and 0xFF

                val wx = dx.toFloat()
                val wy = dy.toFloat()
                val wz = dz.toFloat()

                // The negated left axis and the up axis, each scaled to the quad's half-size, span
                // the camera-facing plane.
                val lx = -camLeft.x() * scale
                val ly = -camLeft.y() * scale
                val lz = -camLeft.z() * scale
                val ux = camUp.x() * scale
                val uy = camUp.y() * scale
                val uz = camUp.z() * scale

                // Adds a half turn over the particle's life on top of its random starting angle.
                val rot = Math.toRadians((p.rotation + ageLerp * 180f).toDouble()).toFloat()
                val cosR = cos(rot)
                val sinR = sin(rot)

                fun rotX(rx: Float, ux: Float) = rx * cosR - ux * sinR
                fun rotY(rx: Float, ux: Float) = rx * sinR + ux * cosR

                // The left and up axes are turned by rot within the camera plane, so each corner is
                // the particle ± the turned left ± the turned up.
                val rlx = rotX(lx, -ux); val rly = rotX(ly, -uy); val rlz = rotX(lz, -uz)
                val rux = rotY(-lx, ux); val ruy = rotY(-ly, uy); val ruz = rotY(-lz, uz)

                // Rotated quad corners
                val q0x = wx - rlx - rux; val q0y = wy - rly - ruy; val q0z = wz - rlz - ruz
                val q1x = wx + rlx - rux; val q1y = wy + rly - ruy; val q1z = wz + rlz - ruz
                val q2x = wx + rlx + rux; val q2y = wy + rly + ruy; val q2z = wz + rlz + ruz
                val q3x = wx - rlx + rux; val q3y = wy - rly + ruy; val q3z = wz - rlz + ruz

                // The corners run around the quad in order, and the UVs map the whole texture onto
                // it.
                emit(consumer, q0x, q0y, q0z, 0f, 1f, r, g, b, alpha)
                emit(consumer, q1x, q1y, q1z, 1f, 1f, r, g, b, alpha)
                emit(consumer, q2x, q2y, q2z, 1f, 0f, r, g, b, alpha)
                emit(consumer, q3x, q3y, q3z, 0f, 0f, r, g, b, alpha)
            }
        }
    }

    /**
     * Writes one vertex: position, color and UV, then constants from class_4608 and class_765 and
     * a fixed (0, 1, 0) triple, so these last three are the same for every vertex.
     */
    private fun emit(c: class_4588, x: Float, y: Float, z: Float, u: Float, v: Float, r: Int, g: Int, b: Int, a: Int) {
        c.method_22912(x, y, z)
        c.method_1336(r, g, b, a)
        c.method_22913(u, v)
        c.method_22922(class_4608.field_21444)
        c.method_60803(class_765.field_32767)
        c.method_22914(0f, 1f, 0f)
    }
}
