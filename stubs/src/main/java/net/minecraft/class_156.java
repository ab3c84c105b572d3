package net.minecraft;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's Util (class_156): its operating system keeps each URI it is asked to open. */
public class class_156 {
    private static final class_158 OPERATING_SYSTEM = new class_158();

    public static class_158 method_668() { // getOperatingSystem
        return OPERATING_SYSTEM;
    }

    public static class class_158 { // OperatingSystem
        public final List<URI> opened = new ArrayList<>();

        /**
         * Only records the URI; the game's opens it on the desktop.
         */
        public void method_673(URI uri) { // open
            opened.add(uri);
        }
    }
}
