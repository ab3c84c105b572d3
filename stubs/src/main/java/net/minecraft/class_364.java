package net.minecraft;

/** Stand-in for the game's Element (class_364). */
public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked
        return false;
    }
}
