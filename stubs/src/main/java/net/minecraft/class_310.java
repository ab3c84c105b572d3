package net.minecraft;

import java.io.File;

/** Stand-in for the game's MinecraftClient (class_310), with no window and a GUI of 960x540 (1920x1080 at GUI scale 2). */
public class class_310 {
    private static class_310 field_1700; // instance
    public final File field_1697; // runDirectory
    public final class_315 field_1690 = new class_315(); // options
    public final class_327 field_1772 = new class_327(); // textRenderer
    public class_437 field_1755; // currentScreen
    public class_638 field_1687; // world
    public class_746 field_1724; // player
    public class_1132 field_1766; // server (the integrated server, while one runs)

    public class_310(File runDirectory) {
        this.field_1697 = runDirectory;
        field_1700 = this;
    }

    public static class_310 method_1551() { // getInstance
        return field_1700;
    }

    public boolean method_1496() { // isIntegratedServerRunning
        return field_1766 != null;
    }

    /** Out of a world, a null screen is the title screen, as in the game. */
    public void method_1507(class_437 screen) { // setScreen
        if (screen == null && field_1687 == null) screen = new class_442();
        // The old screen's removed hook is not called, unlike the game's setScreen.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 960, 540);
    }

    /** Runs the task at once, on the calling thread. */
    public void execute(Runnable task) {
        // Unlike the game, a call from another thread is not queued for the client thread.
        task.run();
    }
}
