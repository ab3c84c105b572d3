package net.minecraft;

/** Stand-in for the game's Identifier (class_2960). */
public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) { // of
        // Accepts any characters, whereas the game throws on an invalid namespace or path.
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60656(String path) { // ofVanilla
        return new class_2960("minecraft", path);
    }
}
