package net.minecraft;

/** Stand-in for the game's WorldSavePath (class_5218): ROOT alone. */
public class class_5218 {
    public static final class_5218 field_24188 = new class_5218("."); // ROOT
    private final String relativePath;

    private class_5218(String relativePath) {
        this.relativePath = relativePath;
    }

    public String method_27423() { // getRelativePath
        return relativePath;
    }
}
