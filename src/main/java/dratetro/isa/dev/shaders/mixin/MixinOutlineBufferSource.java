/*
 * Hooks the start of endOutlineBatch, so the outline target is given the main target's contents
 * before the batch adds its own geometry.
 */
package dratetro.isa.dev.shaders.mixin;

import dratetro.isa.dev.shaders.mixin.accessor.LevelRendererAccessor;
import dratetro.isa.dev.shaders.shaders.ShaderManager;

import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_4618;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While shaders are active, syncs the main framebuffer into the shared
 * entity-outline framebuffer right before each outline batch ends.
 */
@Mixin(class_4618.class)
public abstract class MixinOutlineBufferSource {

    @Inject(method = "endOutlineBatch", at = @At("HEAD"))
    private void onBeforeEndOutlineBatch(CallbackInfo ci) {
        if (!ShaderManager.INSTANCE.isActive()) return;

        class_310 mc = class_310.method_1551();
        class_276 mainTarget = mc.method_1522();
        LevelRendererAccessor levelAccessor = (LevelRendererAccessor) mc.field_1769;
        class_276 outlineTarget = levelAccessor.getEntityOutlineTarget();
        // Either target can be null, for example when the level renderer has no outline target;
        // the batch then ends without this step.
        if (mainTarget == null || outlineTarget == null) {
            return;
        }

        // The main target is the argument and the outline target is the receiver; anything the
        // batch draws afterwards lands on top.
        outlineTarget.method_29329(mainTarget);
    }

}
