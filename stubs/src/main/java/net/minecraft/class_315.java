package net.minecraft;

/** Stand-in for the game's GameOptions (class_315): the menu background blur, 5 by default. */
public class class_315 {
    private final class_7172<Integer> menuBackgroundBlurriness = new class_7172<>(5);

    public class_7172<Integer> method_57702() { // getMenuBackgroundBlurriness
        return menuBackgroundBlurriness;
    }
}
