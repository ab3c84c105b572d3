package net.minecraft;

/** Stand-in for the game's Tooltip (class_7919). */
public class class_7919 {
    final class_2561 message;

    private class_7919(class_2561 message) {
        this.message = message;
    }

    public static class_7919 method_47407(class_2561 content) { // of
        return new class_7919(content);
    }
}
