package net.minecraft;

/** Stand-in for the game's ClientPlayerEntity (class_746): its connection. */
public class class_746 {
    public final class_634 field_3944; // networkHandler

    public class_746(class_634 networkHandler) {
        this.field_3944 = networkHandler;
    }
}
