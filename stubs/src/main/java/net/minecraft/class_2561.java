package net.minecraft;

/** Stand-in for the game's Text (class_2561). */
public interface class_2561 {
    static class_5250 method_43471(String key) { // translatable
        return new class_5250(new class_2588(key, new Object[0]));
    }

    static class_5250 method_43469(String key, Object... args) { // translatable with arguments
        return new class_5250(new class_2588(key, args));
    }

    static class_5250 method_43470(String string) { // literal
        return new class_5250(new class_8828.class_2585(string));
    }

    class_7417 method_10851(); // getContent

    class_5250 method_27661(); // copy

    /** What the game shows for this text: translation keys resolved as the game resolves them. */
    String getString();
}
