package dratetro.isa.dev.shaders.mixin.accessor;

import net.minecraft.class_276;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the level renderer's entity outline target, which MixinGameRenderer and
 * MixinOutlineBufferSource draw into.
 */
@Mixin(class_761.class)
public interface LevelRendererAccessor {
    @Accessor
    class_276 getEntityOutlineTarget();
}
