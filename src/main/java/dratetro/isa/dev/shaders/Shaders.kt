/*
 * Serves as the common-side mod entry point and does nothing on initialization.
 */
package dratetro.isa.dev.shaders

import net.fabricmc.api.ModInitializer

class Shaders : ModInitializer {
    override fun onInitialize() {
    }
}
