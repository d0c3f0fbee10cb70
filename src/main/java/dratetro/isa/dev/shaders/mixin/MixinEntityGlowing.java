package dratetro.isa.dev.shaders.mixin;

import dratetro.isa.dev.shaders.shaders.ShaderManager;

import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes {@code Minecraft.shouldEntityAppearGlowing()} return {@code true}
 * for every entity in the local player's line of sight while shaders are
 * active, so those entities are drawn into the entity-outline framebuffer.
 */
@Mixin(class_310.class)
public abstract class MixinEntityGlowing {

    /**
     * This runs at RETURN and only ever sets true, so it can make an entity glow but never stops
     * one that vanilla already makes glow.
     */
    @Inject(method = "shouldEntityAppearGlowing", at = @At("RETURN"), cancellable = true)
    private void onShouldEntityAppearGlowing(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        // Only entities the local player can see are forced to glow.
        if (ShaderManager.INSTANCE.isActive()) {
            class_310 mc = class_310.method_1551();
            // When field_1724 is null, the vanilla result is left as it is.
            if (mc.field_1724 != null && mc.field_1724.method_6057(entity)) {
                cir.setReturnValue(true);
            }
        }
    }
}
