package host;

import java.util.List;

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
import net.minecraft.class_5481;
import net.minecraft.class_630;
import net.minecraft.class_777;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.joml.Quaternionf;

/**
 * Part of the stand-in host: the collector behind the hand pass. Model parts and item quads are written into
 * the main buffers; the stand-in world submits nothing else, so the other calls draw nothing.
 */
public class Submissions implements class_11659 {
    private final Buffers buffers;

    public Submissions(Buffers buffers) {
        this.buffers = buffers;
    }

    /**
     * The order argument is ignored. Every order returns this same collector, so submissions made
     * at different orders land in the same buffers in plain call order.
     */
    public class_11785 method_73529(int order) {
        return this;
    }

    public void method_73479(class_4587 pose, float hitboxScale, List<class_10017.class_11680> particles) {
    }

    public void method_73482(class_4587 pose, class_243 position, int order, class_2561 name, boolean seeThrough,
                             int light, double distance, class_12075 box) {
    }

    public void method_73478(class_4587 pose, float x, float y, class_5481 text, boolean shadow,
                             class_327.class_6415 mode, int light, int color, int backgroundColor, int outlineColor) {
    }

    public void method_73488(class_4587 pose, class_10017 state, Quaternionf rotation) {
    }

    public void method_73486(class_4587 pose, class_10017.class_10018 leash) {
    }

    public <S> void method_73490(class_3879<? super S> model, S state, class_4587 pose, class_1921 layer, int light,
                                 int overlay, int color, class_1058 sprite, int outlineColor,
                                 class_11683.class_11792 crumbling) {
    }

    public void method_73494(class_630 part, class_4587 pose, class_1921 layer, int light, int overlay,
                             class_1058 sprite, boolean sheeted, boolean hasFoil, int color,
                             class_11683.class_11792 crumbling, int outlineColor) {
        // The part is written straight into the layer's buffer at once rather than queued. Only
        // pose, light, overlay and colour reach it, so sprite, sheeted, foil, crumbling and
        // outline have no effect.
        part.method_22699(pose, buffers.method_73477(layer), light, overlay, color);
    }

    public void method_73481(class_4587 pose, class_2680 block, int light, int overlay, int outlineColor) {
    }

    public void method_73485(class_4587 pose, class_11791 renderer) {
    }

    public void method_73484(class_4587 pose, class_1921 layer, class_1087 model, float red, float green, float blue,
                             int light, int overlay, int outlineColor) {
    }

    public void method_73480(class_4587 pose, class_811 context, int light, int overlay, int outlineColor,
                             int[] tintLayers, List<class_777> quads, class_1921 layer, class_10444.class_10445 foil) {
        class_918.method_62476(context, pose, buffers, light, overlay, tintLayers, quads, layer, foil);
    }

    public void method_73483(class_4587 pose, class_1921 layer, class_11659.class_11660 renderer) {
    }

    public void method_74315(class_11659.class_11947 renderer) {
    }
}
