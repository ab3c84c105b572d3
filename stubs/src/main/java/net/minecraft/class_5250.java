package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/** Stand-in for the game's MutableText (class_5250): content, appended texts and a style. */
public class class_5250 implements class_2561 {
    private final class_7417 content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(class_7417 content) {
        this.content = content;
    }

    @Override
    public class_7417 method_10851() {
        return content;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(content);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    public class_5250 method_10852(class_2561 text) { // append
        siblings.add(text);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) { // styled
        style = styleUpdater.apply(style);
        return this;
    }

    @Override
    public String getString() {
        // Only translatable and literal content can be read, and any other content throws a
        // ClassCastException here, whereas the game's text reads every kind.
        StringBuilder shown = new StringBuilder(content instanceof class_2588 translatable
                ? translatable.translate() : ((class_8828.class_2585) content).comp_737());
        for (class_2561 sibling : siblings) shown.append(sibling.getString());
        return shown.toString();
    }
}
