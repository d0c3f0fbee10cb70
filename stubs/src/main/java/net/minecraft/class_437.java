package net.minecraft;

/** Stand-in for the host (Minecraft): a screen with its size and the input calls that reach it. */
public class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Sets the size, then initialises. */
    public void method_25423(int width, int height) {
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25402(class_11909 event, boolean doubleClick) {
        return false;
    }

    public boolean method_25406(class_11909 event) {
        return false;
    }

    public boolean method_25403(class_11909 event, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25404(class_11908 event) {
        return false;
    }

    public boolean method_25421() {
        return true;
    }

    /** Closes this screen. */
    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }
}
