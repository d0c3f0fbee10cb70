/*
 * Keeps a hit combo level and reads the local player's state as values clamped to 0..1, returning
 * neutral values while there is no player. registerHit raises the combo. tick is called once per
 * client tick by ShadersClient and lets the combo fade once no hit has landed for two seconds.
 */
package dratetro.isa.dev.shaders.client

import net.minecraft.class_1294
import net.minecraft.class_310

object PlayerStateTracker {
    var combo = 0f
        private set
    private var lastHitTime = 0L
    private const val COMBO_TIMEOUT = 2000L
    private const val COMBO_DECAY = 0.015f

    fun registerHit() {
        val now = System.currentTimeMillis()
        if (now - lastHitTime < COMBO_TIMEOUT) {
            // A hit within 2000 ms of the previous one adds 0.2, capped at 1.0, so five quick hits
            // reach full; a later hit restarts at 0.2.
            combo = (combo + 0.2f).coerceAtMost(1.0f)
        } else {
            combo = 0.2f
        }
        lastHitTime = now
    }

    val health: Float get() {
        val client = class_310.method_1551()
        // With no player this reports 1.0, as if at full health.
        val player = client.field_1724 ?: return 1.0f
        return (player.method_6032() / player.method_6063()).coerceIn(0f, 1f)
    }

    val onFire: Float get() {
        val client = class_310.method_1551()
        val player = client.field_1724 ?: return 0f
        // While method_5809 is false this is 0; otherwise method_20802 is divided by 100, so 50
        // gives 0.5.
        return if (player.method_5809()) {
            (player.method_20802() / 100f).coerceIn(0f, 1f)
        } else {
            0f
        }
    }

    val poisoned: Float get() {
        val client = class_310.method_1551()
        val player = client.field_1724 ?: return 0f
        val poisonEffect = player.method_6112(class_1294.field_5899)
        val witherEffect = player.method_6112(class_1294.field_5920)
        val duration = maxOf(
            poisonEffect?.method_5584()?.toFloat() ?: 0f,
            witherEffect?.method_5584()?.toFloat() ?: 0f
        )
        // The longer of the two effect durations is scaled by 600, so 300 gives 0.5 and anything
        // from 600 up clamps to 1.
        return if (duration > 0f) (duration / 600f).coerceIn(0f, 1f) else 0f
    }

    fun tick() {
        val now = System.currentTimeMillis()
        // Decay starts only after the timeout; at 0.015 per tick a full combo of 1.0 takes about
        // 67 ticks to reach 0.
        if (now - lastHitTime > COMBO_TIMEOUT) {
            combo = (combo - COMBO_DECAY).coerceAtLeast(0f)
        }
    }
}
