/*
 * Wraps a node collector so that every call is forwarded unchanged to the delegate, while the
 * model-part call (method_73494) and the quad-list call (method_73480) also draw the same geometry
 * a second time into the outline buffer source. The second draw happens only when the submitted
 * layer type's method_23289 yields an outline layer; otherwise only the delegate draws. The
 * wrapper keeps no state beyond its three constructor arguments. In MixinGameRenderer one instance
 * is built per hand render and handed to the hand renderer in place of the real collector.
 */
package dratetro.isa.dev.shaders.client.module.impl;

import java.util.List;
import java.util.function.IntSupplier;

import net.minecraft.class_10017;
import net.minecraft.class_10444;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_11785;
import net.minecraft.class_11791;
import net.minecraft.class_12075;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_327;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4618;
import net.minecraft.class_5481;
import net.minecraft.class_630;
import net.minecraft.class_777;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.joml.Quaternionf;

/**
 * Wrapper de {@link class_11659} que preserva o render real da mão em
 * {@link #method_73494(class_630, class_4587, class_1921, int, int,
 * class_1058, boolean, boolean, int, class_11683.class_11792, int)} e replica
 * a passada destacada em {@link #outlineBufferSource}.
 */
public class HandOutlineCollector implements class_11659 {

    /**
     * Receives every call first, so the normal render of the hand is unchanged by the wrapper.
     */
    private final class_11659 delegate;
    /**
     * Second destination for geometry whose layer has an outline variant; this class only adds
     * vertices to it, and flushing it is left to the caller.
     */
    private final class_4618 outlineBufferSource;
    /**
     * Read on each model-part submission and used as the vertex color of the outline copy; the
     * quad path does not use it.
     */
    private final IntSupplier colorProvider;

    public HandOutlineCollector(class_11659 delegate, class_4618 outlineBufferSource, IntSupplier colorProvider) {
        this.delegate = delegate;
        this.outlineBufferSource = outlineBufferSource;
        this.colorProvider = colorProvider;
    }

    /**
     * Like every method here except method_73494 and method_73480, this only forwards the same
     * arguments to the delegate and adds nothing to the outline buffer.
     */
    @Override
    public class_11785 method_73529(int order) {
        return delegate.method_73529(order);
    }

    @Override
    public void method_73479(class_4587 poseStack, float hitboxScale, List<class_10017.class_11680> emittedParticles) {
        delegate.method_73479(poseStack, hitboxScale, emittedParticles);
    }

    @Override
    public void method_73482(class_4587 poseStack, class_243 position, int ordinal, class_2561 component,
                             boolean seeThrough, int lightCoords, double distance, class_12075 boxInstance) {
        delegate.method_73482(poseStack, position, ordinal, component, seeThrough, lightCoords, distance, boxInstance);
    }

    @Override
    public void method_73478(class_4587 poseStack, float x, float y,
                             class_5481 text, boolean shadow,
                             class_327.class_6415 displayMode,
                             int lightCoordsWithEmission,
                             int color, int backgroundColor, int outlineColor) {
        delegate.method_73478(poseStack, x, y, text, shadow, displayMode, lightCoordsWithEmission, color, backgroundColor, outlineColor);
    }

    @Override
    public void method_73488(class_4587 poseStack, class_10017 renderState, Quaternionf quaternion) {
        delegate.method_73488(poseStack, renderState, quaternion);
    }

    @Override
    public void method_73486(class_4587 poseStack, class_10017.class_10018 leashState) {
        delegate.method_73486(poseStack, leashState);
    }

    /**
     * Whole models submitted through this call are forwarded only; their outlineColor argument
     * goes to the delegate and no outline copy is made.
     */
    @Override
    public <S> void method_73490(class_3879<? super S> model, S state, class_4587 poseStack, class_1921 layerType,
                                 int lightCoords, int overlayCoords, int tintedColor,
                                 class_1058 sprite, int outlineColor, class_11683.class_11792 crumblingOverlay) {
        delegate.method_73490(model, state, poseStack, layerType, lightCoords, overlayCoords, tintedColor, sprite, outlineColor, crumblingOverlay);
    }

    @Override
    public void method_73494(class_630 modelPart, class_4587 poseStack, class_1921 layerType,
                             int lightCoords, int overlayCoords, class_1058 sprite,
                             boolean sheeted, boolean hasFoil,
                             int tintedColor, class_11683.class_11792 crumblingOverlay, int outlineColor) {
        // The delegate is called before the copy, so the visible hand is submitted exactly as it
        // would be without the wrapper.
        delegate.method_73494(modelPart, poseStack, layerType, lightCoords, overlayCoords, sprite, sheeted, hasFoil, tintedColor, crumblingOverlay, outlineColor);

        // method_23289 returns an Optional; an empty one becomes null here, and such layers get no
        // outline copy.
        class_1921 outlineType = layerType.method_23289().orElse(null);
        if (outlineType != null) {
            class_4588 vc = outlineBufferSource.method_73477(outlineType);
            // The part is drawn again with the same pose, light and overlay, but with the
            // provider's color in place of tintedColor, so the outline silhouette has a single
            // uniform color.
            modelPart.method_22699(poseStack, vc, lightCoords, overlayCoords, colorProvider.getAsInt());
        }
    }

    @Override
    public void method_73481(class_4587 poseStack, class_2680 blockState, int packedLight, int overlayCoords,
                             int outlineColor) {
        delegate.method_73481(poseStack, blockState, packedLight, overlayCoords, outlineColor);
    }

    @Override
    public void method_73485(class_4587 poseStack, class_11791 customRenderer) {
        delegate.method_73485(poseStack, customRenderer);
    }

    @Override
    public void method_73484(class_4587 poseStack, class_1921 renderType, class_1087 model,
                             float r, float g, float b,
                             int lightCoords, int overlayCoords, int outlineColor) {
        delegate.method_73484(poseStack, renderType, model, r, g, b, lightCoords, overlayCoords, outlineColor);
    }

    @Override
    public void method_73480(class_4587 poseStack, class_811 displayContext,
                             int lightCoords, int overlayCoords, int outlineColor, int[] tintLayers,
                             List<class_777> quads, class_1921 layerType,
                             class_10444.class_10445 foilMode) {
        // As above, the normal quad submission goes to the delegate before any outline copy.
        delegate.method_73480(poseStack, displayContext, lightCoords, overlayCoords, outlineColor, tintLayers, quads, layerType, foilMode);

        class_1921 outlineType = layerType.method_23289().orElse(null);
        if (outlineType != null) {
            // The quads are re-emitted straight into outlineBufferSource with the outline layer
            // and a fixed foil mode; no color is passed here, so their color is whatever the
            // buffer source was set to, which in MixinGameRenderer is the value given to
            // method_23286 before the hands are drawn.
            class_918.method_62476(displayContext, poseStack, outlineBufferSource, lightCoords, overlayCoords,
                tintLayers, quads, outlineType, class_10444.class_10445.field_55341);
        }
    }

    @Override
    public void method_73483(class_4587 poseStack, class_1921 layerType,
                             class_11659.class_11660 customRenderer) {
        delegate.method_73483(poseStack, layerType, customRenderer);
    }

    @Override
    public void method_74315(class_11659.class_11947 particleGroupRenderer) {
        delegate.method_74315(particleGroupRenderer);
    }

}
