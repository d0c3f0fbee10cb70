/*
 * Checks the hit effects from start to end. Attacks and damage events spawn HitFxManager
 * particles, client ticks move and remove them, and frames draw them as textured quads.
 * PlayerStateTracker turns hits and the player's state into values from 0 to 1. Every test except
 * the ticker test first calls TestHost.start, which resets the exposed config, the particles, the
 * combo and the shader ticker, so no test depends on what ran before it.
 */
package dratetro.isa.dev.shaders

import dratetro.isa.dev.shaders.TestHost.add
import dratetro.isa.dev.shaders.TestHost.setLastHitTime
import dratetro.isa.dev.shaders.TestHost.start
import dratetro.isa.dev.shaders.client.PlayerStateTracker
import dratetro.isa.dev.shaders.client.config.ShaderConfig
import dratetro.isa.dev.shaders.client.hitfx.HitFxManager
import dratetro.isa.dev.shaders.shaders.ShaderTicker
import java.io.File
import kotlin.math.abs
import kotlin.math.sqrt
import net.minecraft.class_1282
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_243
import net.minecraft.class_3966
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class HitFxTest {
    /**
     * JUnit gives each test a fresh temporary directory, which TestHost.start writes any config
     * under and passes to Main.start, so no config file carries over between tests.
     */
    @TempDir
    lateinit var dir: File

    /**
     * Duplicate positions are removed, so a one-element list shows that every particle of a hit
     * started at the same point.
     */
    private fun spawnPoints() = HitFxManager.particles.map { Triple(it.x, it.y, it.z) }.distinct()

    @Test
    fun `an attack spawns at the crosshair point on the target, else at the target's centre, and none for a blacklisted type`() {
        val client = start(dir)
        val zombie = add(client, "minecraft:zombie", 0.0, 64.0, 4.0)
        val pig = add(client, "minecraft:pig", 3.0, 64.0, 4.0, 0.9f)
        // The crosshair hit lies on the zombie but away from its centre, so the first attack shows
        // that the spawn point comes from the hit position.
        client.field_1765 = class_3966(zombie, class_243(0.2, 65.1, 3.7))

        client.field_1761.attack(client.field_1724, zombie)
        assertEquals(listOf(Triple(0.2, 65.1, 3.7)), spawnPoints())
        assertEquals(3, HitFxManager.particles.size)
        HitFxManager.clear()
        client.field_1761.attack(client.field_1724, pig)
        // The pig is not under the crosshair, so its particles start at its centre: y 64 plus half
        // of its 0.9 height.
        assertEquals(listOf(Triple(3.0, 64.0 + 0.9f * 0.5, 4.0)), spawnPoints())

        HitFxManager.clear()
        // The blacklisted attack spawns nothing, and the attacked list shows the attack still went
        // through. A combo of 0.4 is two steps of 0.2, so one of the three attacks left the combo
        // unchanged.
        ShaderConfig.hitFxEntityBlacklist = "minecraft:pig"
        client.field_1761.attack(client.field_1724, pig)
        assertEquals(0, HitFxManager.particles.size)
        assertEquals(0.4f, PlayerStateTracker.combo, 1e-6f)
        assertEquals(listOf(zombie, pig, pig), client.field_1761.attacked)
    }

    @Test
    fun `the local player hurt spawns at the attacker's centre or its own, another entity hurt spawns none`() {
        val client = start(dir)
        val zombie = add(client, "minecraft:zombie", 2.0, 70.0, 1.0)
        // The damage source names the zombie, so particles start at its centre: y 70 plus half of
        // the default 1.8 height.
        client.field_1724.handleDamageEvent(class_1282(zombie))
        assertEquals(listOf(Triple(2.0, 70.0 + 1.8f * 0.5, 1.0)), spawnPoints())
        HitFxManager.clear()
        // With no attacker, the local player's own centre is used, which puts it at the origin at
        // y 64.
        client.field_1724.handleDamageEvent(class_1282(null))
        assertEquals(listOf(Triple(0.0, 64.0 + 1.8f * 0.5, 0.0)), spawnPoints())
        HitFxManager.clear()
        // Hurting another entity spawns nothing, although hurtEvents shows that each damage event
        // still reached its entity.
        zombie.handleDamageEvent(class_1282(client.field_1724))
        assertEquals(0, HitFxManager.particles.size)
        assertEquals(listOf(2, 1), listOf(client.field_1724.hurtEvents, zombie.hurtEvents))
    }

    @Test
    fun `ticks move particles down and end them at their age, a hit is capped, and a frame draws those in range`() {
        val client = start(dir)
        // The cap of two keeps the list below to exactly what one damage event spawned.
        ShaderConfig.hitFxMaxParticles = 2
        client.field_1724.handleDamageEvent(class_1282(null))
        val particles = HitFxManager.particles.toList()
        assertEquals(2, particles.size)
        // With zero velocity, only the fall can move a particle, so x and z must stay 0 and y must
        // drop below the 64.9 spawn height.
        particles.forEach { it.velX = 0f; it.velY = 0f; it.velZ = 0f }
        repeat(2) { Thread.sleep(30); client.tick() }
        assertTrue(particles.all { it.y < 64.9 && it.x == 0.0 && it.z == 0.0 })

        // The first particle is set 0.001 short of its maxAge, and the 5 ms sleep before the tick
        // is enough to end it, while the untouched second particle stays.
        particles[0].age = particles[0].maxAge - 0.001f
        Thread.sleep(5)
        client.tick()
        assertEquals(listOf(particles[1]), HitFxManager.particles)

        // The one remaining particle gives a single quad, so its texture layer gets four corner
        // positions.
        client.renderFrame(0f)
        val drawn = client.method_22940().main.byLayer.filterKeys { it.name.contains("textures/hit/star.png") }
        assertEquals(listOf(4), drawn.values.map { it.positions.size })
        client.method_22940().main.byLayer.clear()
        // With the camera pitched 45° down, the corners stay in the camera's plane, at one distance.
        client.field_1773.method_19418().method_19336().set(0f, 0.70710677f, 0.70710677f)
        client.renderFrame(0f)
        val corners = client.method_22940().main.byLayer.filterKeys { it.name.contains("textures/hit/star.png") }.values.single().positions
        // Taking each corner relative to the mean of the four removes the particle's position, so
        // the checks below see only how the corners are laid out.
        val offsets = corners.map { c -> FloatArray(3) { i -> c[i] - corners.map { it[i] }.average().toFloat() } }
        // After scaling by 0.70710677, each corner offset must have equal y and z, to within 1e-5.
        assertTrue(offsets.all { abs(0.70710677f * (it[2] - it[1])) < 1e-5f }, offsets.joinToString { it.toList().toString() })
        val lengths = offsets.map { sqrt(it[0] * it[0] + it[1] * it[1] + it[2] * it[2]) }
        // Every corner must be as far from the quad's centre as the first one, to within 1e-5.
        assertTrue(lengths.all { abs(it - lengths[0]) < 1e-5f }, lengths.toString())
        client.method_22940().main.byLayer.clear()
        // At a render distance of 0.5 the particle is out of range; a hit layer may still exist,
        // as long as it got no positions.
        ShaderConfig.hitFxRenderDistance = 0.5f
        client.renderFrame(0f)
        assertTrue(client.method_22940().main.byLayer.filterKeys { it.name.contains("textures/hit") }.values.all { it.positions.isEmpty() })
    }

    @Test
    fun `quick hits raise the combo to 1 and it decays after the timeout, and the player's state maps to 0 to 1`() {
        val client = start(dir)
        // Each hit adds 0.2, so four hits give 0.8; two more would reach 1.2, but the combo stops
        // at 1.0.
        repeat(4) { PlayerStateTracker.registerHit() }
        assertEquals(0.8f, PlayerStateTracker.combo, 1e-6f)
        repeat(2) { PlayerStateTracker.registerHit() }
        assertEquals(1.0f, PlayerStateTracker.combo)
        // A tick straight after a hit leaves the combo alone.
        PlayerStateTracker.tick()
        assertEquals(1.0f, PlayerStateTracker.combo)
        // Dating the last hit 2.5 s back passes the timeout, and one tick then takes 0.015 off,
        // from 1.0 to 0.985.
        setLastHitTime(System.currentTimeMillis() - 2500)
        PlayerStateTracker.tick()
        assertEquals(0.985f, PlayerStateTracker.combo, 1e-6f)
        // A hit after the timeout starts the combo again at 0.2 instead of adding to 0.985.
        PlayerStateTracker.registerHit()
        assertEquals(0.2f, PlayerStateTracker.combo, 1e-6f)

        val player = client.field_1724
        assertEquals(listOf(1f, 0f, 0f), listOf(PlayerStateTracker.health, PlayerStateTracker.onFire, PlayerStateTracker.poisoned))
        // Health 5 must read 0.25, and 250 fire ticks already read as a full 1. The two effects
        // together must read 0.5 for poisoned.
        player.health = 5f
        player.fireTicks = 250
        player.effects[class_1294.field_5899] = class_1293(class_1294.field_5899, 150)
        player.effects[class_1294.field_5920] = class_1293(class_1294.field_5920, 300)
        assertEquals(listOf(0.25f, 1f, 0.5f), listOf(PlayerStateTracker.health, PlayerStateTracker.onFire, PlayerStateTracker.poisoned))
    }

    @Test
    fun `the blacklist splits on commas and semicolons, trims, ignores case, and a blank one matches nothing`() {
        start(dir)
        // Mixed commas, semicolons, spaces and letter case in the list still match each id,
        // whatever its case.
        ShaderConfig.hitFxEntityBlacklist = "minecraft:pig; Minecraft:COW ,minecraft:zombie"
        assertTrue(listOf("minecraft:cow", "minecraft:pig", "MINECRAFT:ZOMBIE").all { ShaderConfig.isEntityBlacklisted(it) })
        assertFalse(ShaderConfig.isEntityBlacklisted("minecraft:chicken"))
        // A blank list must not match anything, not even an empty id.
        ShaderConfig.hitFxEntityBlacklist = " "
        assertFalse(ShaderConfig.isEntityBlacklisted(""))
    }

    @Test
    fun `the ticker's first update after a reset adds nothing`() {
        val ticker = ShaderTicker()
        ticker.update()
        Thread.sleep(20)
        // The 20 ms since the last update must not count after the reset, so passedTime stays 0;
        // only time after the first update following the reset is added, at least 20 ms by the
        // last check.
        ticker.reset()
        ticker.update()
        assertEquals(0L, ticker.passedTime)
        Thread.sleep(20)
        ticker.update()
        assertTrue(ticker.passedTime >= 20)
    }
}
