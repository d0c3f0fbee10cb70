/*
 * Declares, without behaviour, one submit method per kind of draw; each takes the pose first
 * except method_74315, and method_73529 hands back a further collector for a given order number,
 * while class_11660 writes vertices into a consumer.
 */
package net.minecraft;

import java.util.List;

import org.joml.Quaternionf;

/** Stand-in for the host (Minecraft): the collector that renderers submit their geometry to. */
public interface class_11659 extends class_11785 {
    class_11785 method_73529(int order);

    void method_73479(class_4587 pose, float hitboxScale, List<class_10017.class_11680> particles);

    void method_73482(class_4587 pose, class_243 position, int order, class_2561 name, boolean seeThrough, int light,
                      double distance, class_12075 box);

    void method_73478(class_4587 pose, float x, float y, class_5481 text, boolean shadow, class_327.class_6415 mode,
                      int light, int color, int backgroundColor, int outlineColor);

    void method_73488(class_4587 pose, class_10017 state, Quaternionf rotation);

    void method_73486(class_4587 pose, class_10017.class_10018 leash);

    <S> void method_73490(class_3879<? super S> model, S state, class_4587 pose, class_1921 layer, int light,
                          int overlay, int color, class_1058 sprite, int outlineColor, class_11683.class_11792 crumbling);

    void method_73494(class_630 part, class_4587 pose, class_1921 layer, int light, int overlay, class_1058 sprite,
                      boolean sheeted, boolean hasFoil, int color, class_11683.class_11792 crumbling, int outlineColor);

    void method_73481(class_4587 pose, class_2680 block, int light, int overlay, int outlineColor);

    void method_73485(class_4587 pose, class_11791 renderer);

    void method_73484(class_4587 pose, class_1921 layer, class_1087 model, float red, float green, float blue,
                      int light, int overlay, int outlineColor);

    void method_73480(class_4587 pose, class_811 context, int light, int overlay, int outlineColor, int[] tintLayers,
                      List<class_777> quads, class_1921 layer, class_10444.class_10445 foil);

    void method_73483(class_4587 pose, class_1921 layer, class_11660 renderer);

    void method_74315(class_11947 renderer);

    /** Custom geometry written straight into a consumer. */
    interface class_11660 {
        void render(class_4587 pose, class_4588 consumer);
    }

    /** A group of particles rendered together. */
    interface class_11947 {
    }
}
