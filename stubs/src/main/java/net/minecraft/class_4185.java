package net.minecraft;

/** Stand-in for the game's ButtonWidget (class_4185), built through its Builder (class_7840). */
public class class_4185 extends class_339 {
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { // builder
        return new class_7840(message, onPress);
    }

    public void method_25306() { // onPress
        onPress.onPress(this);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25306();
    }

    public interface class_4241 { // PressAction
        void onPress(class_4185 button);
    }

    /**
     * This Builder has only dimensions and build, where the game's also sets tooltip, position,
     * size and narration.
     */
    public static class class_7840 { // Builder
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) { // dimensions
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { // build
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
