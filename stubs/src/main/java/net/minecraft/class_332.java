package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** Stand-in for the host (Minecraft): GUI drawing onto an image of the GUI size, within the scissor. */
public class class_332 {
    public final BufferedImage image;
    private final Graphics2D graphics;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    /** The text drawn where the scissor lets it show, in order. */
    public final List<String> texts = new ArrayList<>();

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setPaint(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Fills top to bottom from one colour to the other. */
    public void method_25296(int x1, int y1, int x2, int y2, int from, int to) {
        graphics.setPaint(new GradientPaint(x1, y1, new Color(from, true), x1, y2, new Color(to, true)));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public int method_25303(class_327 font, String text, int x, int y, int color) {
        // Records text only when its top-left corner lies in the scissor, while the game clips the
        // drawn glyphs to the scissor pixel by pixel.
        if (scissors.isEmpty() || scissors.peek().contains(x, y)) {
            texts.add(text);
        }
        graphics.setFont(font.awt);
        graphics.setPaint(new Color(color, true));
        graphics.drawString(text, x, y + font.ascent());
        return x + font.width(text);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_25303(font, text.string(), centerX - font.width(text.string()) / 2, y, color);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle area = new Rectangle(x1, y1, x2 - x1, y2 - y1);
        scissors.push(scissors.isEmpty() ? area : area.intersection(scissors.peek()));
        graphics.setClip(scissors.peek());
    }

    public void method_44380() {
        scissors.pop();
        graphics.setClip(scissors.peek());
    }
}
