package net.minecraft;

/** Stand-in for the game's Style (class_2583); there is no renderer to colour text. */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(); // EMPTY

    public class_2583 method_36139(int rgb) { // withColor
        // Ignores rgb and returns this, unlike the game, which returns a new Style with that
        // colour.
        return this;
    }
}
