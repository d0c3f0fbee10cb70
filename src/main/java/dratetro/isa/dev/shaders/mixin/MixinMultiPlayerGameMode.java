package dratetro.isa.dev.shaders.mixin;

import dratetro.isa.dev.shaders.client.hitfx.HitFxManager;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Spawns hit feedback for every entity attack the local player initiates,
 * by hooking {@code MultiPlayerGameMode.attack()} at {@code HEAD}.
 */
@Mixin(class_636.class)
public abstract class MixinMultiPlayerGameMode {

    /**
     * Runs at HEAD, once for every attack call, before any vanilla attack logic.
     */
    @Inject(method = "attack", at = @At("HEAD"))
    private void onAttackEntity(class_1657 player, class_1297 target, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();

        // Determine the exact world-space contact point for positional refinement.
        class_239 hit = mc.field_1765;
        double x;
        double y;
        double z;
        // The crosshair hit point is used only when it refers to this same target. Any other hit
        // result falls back to the center.
        if (hit instanceof class_3966 entityHit && entityHit.method_17782() == target) {
            class_243 pos = entityHit.method_17784();
            x = pos.field_1352;
            y = pos.field_1351;
            z = pos.field_1350;
        } else {
            // Fallback to entity center if the crosshair is not aimed at the target.
            x = target.method_23317();
            // Center height is the base y plus half of method_17682, e.g. 64.0 + 1.8 × 0.5 = 64.9.
            y = target.method_23318() + target.method_17682() * 0.5D;
            z = target.method_23321();
        }

        // The effect gets the entity type's registry id as a string.
        String typeId = class_1299.method_5890(target.method_5864()).toString();
        HitFxManager.INSTANCE.spawnHit(x, y, z, typeId);
    }

}
