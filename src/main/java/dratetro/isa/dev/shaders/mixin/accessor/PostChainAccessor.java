package dratetro.isa.dev.shaders.mixin.accessor;

import java.util.List;

import net.minecraft.class_279;
import net.minecraft.class_283;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the passes of a post chain, so ShaderManager can reach their uniform buffers.
 */
@Mixin(class_279.class)
public interface PostChainAccessor {
    @Accessor
    List<class_283> getPasses();
}
