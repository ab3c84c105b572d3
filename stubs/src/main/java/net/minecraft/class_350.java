package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's EntryListWidget (class_350): renders the rows in view and hands a click to the row's entry. */
public abstract class class_350<E extends class_350.class_351<E>> extends class_339 {
    protected final class_310 field_22740; // client
    protected final int field_22741; // itemHeight
    private final List<E> children = new ArrayList<>();
    private E selected;
    private E focused;
    private double scrollY;

    public class_350(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43470(""));
        this.field_22740 = client;
        this.field_22741 = itemHeight;
    }

    public List<E> method_25396() { // children
        return children;
    }

    protected void method_25339() { // clearEntries
        children.clear();
        selected = null;
    }

    protected int method_25321(E entry) { // addEntry
        children.add(entry);
        return children.size() - 1;
    }

    public E method_25334() { // getSelectedOrNull
        return selected;
    }

    public void method_25313(E entry) { // setSelected
        selected = entry;
    }

    public class_364 method_25399() { // getFocused
        return focused;
    }

    public E method_25336() { // getFocused, as an entry
        return focused;
    }

    public int method_25322() { // getRowWidth
        return 220;
    }

    public void method_44382(double scrollY) { // setScrollY
        // Not clamped, unlike the game, which keeps the scroll between zero and the list's
        // maximum.
        this.scrollY = scrollY;
    }

    private int rowTop(int index) {
        return method_46427() + 4 - (int) scrollY + index * field_22741;
    }

    private int rowLeft() {
        return method_46426() + field_22758 / 2 - method_25322() / 2 + 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < children.size(); i++) {
            int top = rowTop(i);
            if (top + field_22741 <= method_46427() || top >= method_46427() + field_22759) continue;
            boolean hovered = isOver(mouseX, mouseY) && mouseY >= top && mouseY < top + field_22741;
            children.get(i).method_25343(context, i, top, rowLeft(), method_25322(), field_22741 - 4, mouseX, mouseY, hovered, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button counts here, and there is no scrollbar or header handling as in the
        // game's list.
        if (!isOver(mouseX, mouseY) || mouseX < rowLeft() || mouseX >= rowLeft() + method_25322()) return false;
        int index = (int) Math.floor((mouseY - rowTop(0)) / field_22741);
        if (index < 0 || index >= children.size()) return false;
        E entry = children.get(index);
        if (!entry.method_25402(mouseX, mouseY, button)) return false;
        // Only focus changes here, whereas the game's list also makes the clicked entry the
        // selected one.
        focused = entry;
        return true;
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 { // Entry
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta); // render
    }
}
