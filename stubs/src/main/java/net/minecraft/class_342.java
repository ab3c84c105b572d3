package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for the game's TextFieldWidget (class_342): its text and its changed listener. */
public class class_342 extends class_339 {
    private String text = "";
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1863(Consumer<String> changedListener) { // setChangedListener
        this.changedListener = changedListener;
    }

    public void method_1852(String text) { // setText
        // Keeps text of any length, whereas the game's field cuts it to its maximum length, 32 by
        // default.
        this.text = text;
        if (changedListener != null) changedListener.accept(text);
    }

    public String method_1882() { // getText
        return text;
    }
}
