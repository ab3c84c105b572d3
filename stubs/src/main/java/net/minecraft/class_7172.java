package net.minecraft;

/** Stand-in for the game's SimpleOption (class_7172): a value. */
public class class_7172<T> {
    private T value;

    public class_7172(T value) {
        this.value = value;
    }

    public T method_41753() { // getValue
        return value;
    }

    public void method_41748(T value) { // setValue
        // No validation or change callback runs, unlike the game's option.
        this.value = value;
    }
}
