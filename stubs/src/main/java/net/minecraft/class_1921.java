package net.minecraft;

/** Stand-in for the game's RenderLayer (class_1921); there is no renderer. */
public class class_1921 {
    /**
     * Ignores the texture and returns a new empty layer; the game's builds one bound to it.
     */
    public static class_1921 method_62277(class_2960 texture) { // getGuiTextured
        return new class_1921();
    }
}
