package dratetro.isa.dev.shaders.mixin.accessor;

import com.mojang.blaze3d.buffers.GpuBuffer;

import java.util.Map;

import net.minecraft.class_283;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads a pass's uniform buffers by block name; ShaderManager replaces and writes them.
 */
@Mixin(class_283.class)
public interface PostPassAccessor {
    @Accessor
    Map<String, GpuBuffer> getCustomUniforms();
}
