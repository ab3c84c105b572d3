package net.minecraft;

/** Stand-in for the game's ServerPlayerEntity (class_3222): a player on a server. */
public class class_3222 {
    private final class_2168 commandSource;

    public class_3222(class_2168 commandSource) {
        this.commandSource = commandSource;
    }

    public class_2168 method_64396() { // getCommandSource
        // Returns the one stored source, whereas the game builds a new source on each call.
        return commandSource;
    }
}
