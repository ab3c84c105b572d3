package net.minecraft;

/** Stand-in for the game's ClickableWidget (class_339): draws its message, and its tooltip under the mouse. */
public abstract class class_339 implements class_364 {
    protected int field_22758; // width
    protected int field_22759; // height
    private final int field_22760; // x
    private final int field_22761; // y
    public boolean field_22763 = true; // active
    private class_2561 field_22754; // message
    private class_7919 tooltip;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.field_22754 = message;
    }

    public int method_46426() { // getX
        return field_22760;
    }

    public int method_46427() { // getY
        return field_22761;
    }

    public int method_25368() { // getWidth
        return field_22758;
    }

    public class_2561 method_25369() { // getMessage
        return field_22754;
    }

    public void method_25355(class_2561 message) { // setMessage
        this.field_22754 = message;
    }

    public void method_47400(class_7919 tooltip) { // setTooltip
        this.tooltip = tooltip;
    }

    protected boolean isOver(double mouseX, double mouseY) {
        return mouseX >= field_22760 && mouseY >= field_22761 && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        class_327 textRenderer = class_310.method_1551().field_1772;
        context.method_27534(textRenderer, field_22754, field_22760 + field_22758 / 2, field_22761 + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0);
        if (tooltip != null && isOver(mouseX, mouseY)) context.method_51438(textRenderer, tooltip.message, mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button counts and there is no visible flag or click sound, whereas the game's
        // widget answers only the left button.
        if (!field_22763 || !isOver(mouseX, mouseY)) return false;
        method_25348(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {} // onClick
}
