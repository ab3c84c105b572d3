package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's Screen (class_437): method_25423 clears the children and runs method_25426. */
public abstract class class_437 implements class_364 {
    protected final class_2561 field_22785; // title
    private final List<class_364> field_22786 = new ArrayList<>(); // children
    private final List<class_339> field_33816 = new ArrayList<>(); // drawables
    protected class_310 field_22787; // client
    public int field_22789; // width
    public int field_22790; // height
    protected class_327 field_22793; // textRenderer

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void method_25423(class_310 client, int width, int height) { // init
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        field_22786.clear();
        field_33816.clear();
        method_25426();
    }

    protected void method_25426() {} // init

    public List<? extends class_364> method_25396() { // children
        return field_22786;
    }

    protected <T extends class_339> T method_37063(T drawableElement) { // addDrawableChild
        field_33816.add(drawableElement);
        field_22786.add(drawableElement);
        return drawableElement;
    }

    protected <T extends class_364> T method_25429(T child) { // addSelectableChild
        field_22786.add(child);
        return child;
    }

    public void method_25419() { // close
        field_22787.method_1507(null);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {} // renderBackground

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 drawable : field_33816) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(field_22786)) {
            // Focus does not move to the clicked child, unlike the game's screen, which focuses
            // the child that took the click.
            if (child.method_25402(mouseX, mouseY, button)) return true;
        }
        return false;
    }
}
