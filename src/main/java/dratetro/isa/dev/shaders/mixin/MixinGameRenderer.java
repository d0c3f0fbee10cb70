/*
 * Wraps the hand render call inside renderItemInHand. With shaders inactive, the original call
 * runs unchanged. With shaders active, the hands are drawn through a HandOutlineCollector, so
 * their geometry is also queued in the game's outline buffer. That buffer is then flushed with the
 * color and depth outputs redirected to the entity outline target and the main target's depth. An
 * optional post chain then runs over those targets, and finally the outline target is passed the
 * main target's color view.
 */
package dratetro.isa.dev.shaders.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTextureView;

import dratetro.isa.dev.shaders.client.module.impl.HandOutlineCollector;
import dratetro.isa.dev.shaders.mixin.accessor.LevelRendererAccessor;
import dratetro.isa.dev.shaders.shaders.ShaderManager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_11659;
import net.minecraft.class_276;
import net.minecraft.class_279;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4618;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_759;
import net.minecraft.class_9909;
import net.minecraft.class_9922;
import net.minecraft.class_9925;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_757.class)
public abstract class MixinGameRenderer {

    @Shadow
    @Final
    private class_310 field_4015;

    @WrapOperation(method = "renderItemInHand",
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;renderHandsWithItems(" +
                "FLcom/mojang/blaze3d/vertex/PoseStack;" +
                "Lnet/minecraft/client/renderer/SubmitNodeCollector;" +
                "Lnet/minecraft/client/player/LocalPlayer;I)V"))
    private void wrapRenderHands(class_759 instance, float partialTick,
                                 class_4587 poseStack,
                                 class_11659 nodeCollector,
                                 class_746 localPlayer, int light,
                                 Operation<Void> original) {
        // Fetching the chain is what makes shaders active, or inactive when disabled. With shaders
        // inactive, the vanilla call runs exactly as before.
        class_279 handOutlineEffect = ShaderManager.INSTANCE.getOrCreateOutlineChain(field_4015.method_62887());
        if (!ShaderManager.INSTANCE.isActive()) {
            original.call(instance, partialTick, poseStack, nodeCollector, localPlayer, light);
            return;
        }

        // Desenha a mão na passada vanilla e, ao mesmo tempo, replica a
        // geometria no OutlineBufferSource do jogo.
        class_4618 outlineBuffer = field_4015.method_22940().method_23003();
        // The color is read once; the same value is set on the buffer and captured by the lambda,
        // so the model-part copy and the quad copy use the same color.
        int handOutlineColor = ShaderManager.INSTANCE.getHandOutlineColor();
        outlineBuffer.method_23286(handOutlineColor);

        HandOutlineCollector wrapper = new HandOutlineCollector(nodeCollector, outlineBuffer, () -> handOutlineColor);
        // The wrapper replaces nodeCollector and all other arguments pass through, so the hands
        // still reach the real collector.
        instance.method_22976(partialTick, poseStack, wrapper, localPlayer, light);

        // Redireciona a saída para o entityOutlineTarget (cor) e para a
        // profundidade do alvo principal enquanto o batch é despejado.
        LevelRendererAccessor levelRenderer = (LevelRendererAccessor) field_4015.field_1769;
        class_276 entityOutlineTarget = levelRenderer.getEntityOutlineTarget();
        // If there is no outline target or no color view, the method returns with the hand
        // geometry still queued in the outline buffer; the overrides, the post chain and the final
        // call are all skipped.
        if (entityOutlineTarget == null) return;
        GpuTextureView entityOutlineColorView = entityOutlineTarget.method_71639();
        if (entityOutlineColorView == null) return;

        // The overrides have to be set before the flush below, because the flush is what writes
        // the queued outline geometry.
        RenderSystem.outputColorTextureOverride = entityOutlineColorView;
        RenderSystem.outputDepthTextureOverride = field_4015.method_1522().method_71640();

        // Despeja a silhueta da mão no entityOutlineTarget via endOutlineBatch.
        outlineBuffer.method_23285();

        // Cleared right after the flush so that later draws go back to their usual targets.
        RenderSystem.outputColorTextureOverride = null;
        RenderSystem.outputDepthTextureOverride = null;

        // Roda a cadeia de pós-processamento custom sobre o entityOutlineTarget.
        if (handOutlineEffect != null) {
            class_9909 graphBuilder = new class_9909();
            // Both targets are imported into a fresh graph builder on every call; the chain then
            // reaches them through the bundle below.
            class_9925<class_276> mainHandle = graphBuilder.method_61914("main", field_4015.method_1522());
            class_9925<class_276> outlineHandle = graphBuilder.method_61914("minecraft:entity_outline", entityOutlineTarget);

            final Map<class_2960, class_9925<class_276>> targetsMap = new HashMap<>();
            // The map is keyed by identifiers built with method_60656; the chain looks targets up
            // by these ids, so a mismatched id makes method_62224 return null.
            targetsMap.put(class_2960.method_60656("main"), mainHandle);
            targetsMap.put(class_2960.method_60656("entity_outline"), outlineHandle);

            class_279.class_9961 targetBundle = new class_279.class_9961() {
                public void method_62225(class_2960 id, class_9925<class_276> handle) {
                    // Puts into the same map; registering an existing id replaces the earlier
                    // handle.
                    targetsMap.put(id, handle);
                }

                public class_9925<class_276> method_62224(class_2960 id) {
                    return targetsMap.get(id);
                }
            };

            // The chain is run with two fields of the outline target and the bundle, and then the
            // graph is executed with method_61909.
            handOutlineEffect.method_62234(graphBuilder, entityOutlineTarget.field_1482, entityOutlineTarget.field_1481, targetBundle);
            graphBuilder.method_61909(class_9922.field_52741);
        }

        // Runs whenever the outline target and its color view exist, whether or not a post chain
        // was returned.
        entityOutlineTarget.method_68445(field_4015.method_1522().method_71639());
    }

}
