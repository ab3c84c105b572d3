package net.minecraft;

/** Stand-in for the game's ScreenTexts (class_5244). */
public class class_5244 {
    public static final class_2561 field_24335 = class_2561.method_43471("gui.cancel"); // CANCEL
    public static final class_2561 field_24336 = class_2561.method_43471("gui.yes"); // YES
    public static final class_2561 field_24337 = class_2561.method_43471("gui.no"); // NO
    public static final class_2561 field_24339 = class_2561.method_43471("gui.back"); // BACK
    public static final class_2561 field_44914 = class_2561.method_43471("gui.ok"); // OK
}
