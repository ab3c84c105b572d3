package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for the game's ServerCommandSource (class_2168): who runs a command, on which server, at which permission level. */
public class class_2168 {
    private final MinecraftServer server;
    private final String name;
    private final int level;

    public class_2168(MinecraftServer server, String name, int level) {
        this.server = server;
        this.name = name;
        this.level = level;
    }

    public boolean method_9259(int level) { // hasPermissionLevel
        return this.level >= level;
    }

    public String method_9214() { // getName
        return name;
    }

    public MinecraftServer method_9211() { // getServer
        return server;
    }
}
