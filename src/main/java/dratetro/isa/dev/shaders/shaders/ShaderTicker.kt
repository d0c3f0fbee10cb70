/*
 * Adds up wall-clock milliseconds between successive update calls; the first update after creation
 * or reset only records a starting point.
 */
package dratetro.isa.dev.shaders.shaders

class ShaderTicker {
    var passedTime: Long = 0
        private set
    private var lastTime: Double = 0.0

    fun reset() {
        passedTime = 0
        lastTime = 0.0
    }

    fun update() {
        val current = System.currentTimeMillis()
        if (lastTime != 0.0) {
            passedTime += (current - lastTime).toLong()
        }
        lastTime = current.toDouble()
    }
}
