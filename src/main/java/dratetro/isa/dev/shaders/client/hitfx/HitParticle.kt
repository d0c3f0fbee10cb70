package dratetro.isa.dev.shaders.client.hitfx

/**
 * A single 3D world-space particle.
 */
data class HitParticle(
    var x: Double, var y: Double, var z: Double,
    var velX: Float, var velY: Float, var velZ: Float,
    val texture: String,
    val color: Int,
    var age: Float = 0f,
    val maxAge: Float,
    val size: Float,
    val rotation: Float,
)
