package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.class_2170;
import net.minecraft.class_5218;

/** Stand-in for the game's server: the world folder it runs and its commands. */
public class MinecraftServer {
    private final Path worldDir;
    private final class_2170 commandManager;

    public MinecraftServer(Path worldDir, class_2170.class_5364 environment) {
        this.worldDir = worldDir;
        this.commandManager = new class_2170(environment);
    }

    public Path method_27050(class_5218 path) { // getSavePath
        return worldDir.resolve(path.method_27423());
    }

    /** The world is only its folder here, so there is nothing left to write. */
    public boolean method_39218(boolean suppressLogs, boolean flush, boolean force) { // saveAll
        return true;
    }

    public class_2170 method_3734() { // getCommandManager
        return commandManager;
    }
}
