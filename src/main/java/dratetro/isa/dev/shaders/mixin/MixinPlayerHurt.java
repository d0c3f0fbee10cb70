package dratetro.isa.dev.shaders.mixin;

import dratetro.isa.dev.shaders.client.hitfx.HitFxManager;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Spawns hit feedback when the locally-controlled player takes damage.
 *
 * <p>By hooking {@code LivingEntity.handleDamageEvent(DamageSource)} every
 * damage cause is handled the same way; the attacker, if any, is taken from
 * the damage source.
 */
@Mixin(class_1309.class)
public abstract class MixinPlayerHurt {

    /**
     * handleDamageEvent runs for every living entity. The identity check below drops all of them
     * except the local player.
     */
    @Inject(method = "handleDamageEvent", at = @At("HEAD"))
    private void onHandleDamageEvent(class_1282 source, CallbackInfo ci) {
        // Only react when the damaged entity is the locally-controlled player.
        if (((Object) this) != class_310.method_1551().field_1724) {
            return;
        }

        // This can be null, for damage with no attacking entity. That case is handled in the else
        // branch.
        class_1297 attacker = source.method_5529();
        double x;
        double y;
        double z;
        // typeId stays null when there is no attacker, and spawnHit receives null.
        String typeId = null;

        if (attacker != null) {
            // The effect is anchored at the attacker's center, not the player's, e.g. y 70.0 with
            // height 1.8 gives 70.9.
            x = attacker.method_23317();
            y = attacker.method_23318() + attacker.method_17682() * 0.5D;
            z = attacker.method_23321();
            typeId = class_1299.method_5890(attacker.method_5864()).toString();
        } else {
            // No attacker: anchor at the player's own center.
            class_1309 self = (class_1309) (Object) this;
            x = self.method_23317();
            y = self.method_23318() + self.method_17682() * 0.5D;
            z = self.method_23321();
        }

        HitFxManager.INSTANCE.spawnHit(x, y, z, typeId);
    }

}
