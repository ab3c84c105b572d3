package net.minecraft;

import java.util.List;

/** Stand-in for the game's TextRenderer (class_327): no font, each character 6 pixels wide, no wrapping. */
public class class_327 {
    public int method_1727(String text) { // getWidth
        return text.length() * 6;
    }

    public List<class_5481> method_1728(class_2561 text, int width) { // wrapLines
        String line = text.getString();
        return List.of(new class_5481() {
            @Override
            public String toString() {
                return line;
            }
        });
    }
}
