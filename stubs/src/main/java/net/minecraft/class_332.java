package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Stand-in for the game's DrawContext (class_332): draws nothing, but keeps each string drawn, without formatting codes. */
public class class_332 {
    public final List<String> strings = new ArrayList<>();

    private void keep(String string) {
        string = string.replaceAll("\u00a7.", "");
        if (!string.isEmpty()) strings.add(string);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {} // fill

    public void method_25296(int startX, int startY, int endX, int endY, int colorStart, int colorEnd) {} // fillGradient

    public void method_25290(Function<class_2960, class_1921> renderLayers, class_2960 sprite, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {} // drawTexture

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        keep(text.getString());
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        keep(text);
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) { // drawTextWithShadow
        keep(text);
        return x + textRenderer.method_1727(text);
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) { // drawTooltip
        keep(text.getString());
    }

    /**
     * Each line is read through toString, which gives the text only for this stub's OrderedText;
     * the game's OrderedText gives no line text that way.
     */
    public void method_51447(class_327 textRenderer, List<? extends class_5481> text, int x, int y) { // drawOrderedTooltip
        for (class_5481 line : text) keep(line.toString());
    }
}
