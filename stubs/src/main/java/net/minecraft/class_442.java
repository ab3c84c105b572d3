package net.minecraft;

/** Stand-in for the game's TitleScreen (class_442), empty. */
public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43471("narrator.screen.title"));
    }
}
