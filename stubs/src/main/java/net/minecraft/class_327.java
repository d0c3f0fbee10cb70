package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

/** Stand-in for the host (Minecraft): the GUI font, a real one from the JDK at the game's 9 px line height. */
public class class_327 {
    public final Font awt = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awt);

    public int width(String text) {
        return metrics.stringWidth(text);
    }

    public int ascent() {
        return metrics.getAscent();
    }

    /** How text is drawn in the world. */
    public enum class_6415 {
        NORMAL, SEE_THROUGH
    }
}
