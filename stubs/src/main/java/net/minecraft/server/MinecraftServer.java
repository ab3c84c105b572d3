package net.minecraft.server;

import java.nio.file.Path;

/** Stand-in for the game's server: the world folder it runs. */
public class MinecraftServer {
    protected final Path worldDir;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }
}
