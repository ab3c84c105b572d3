package net.minecraft;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

/** Stand-in for the game's IntegratedServer (class_1132): the server of a world the client hosts. */
public class class_1132 extends MinecraftServer {
    public class_1132(Path worldDir) {
        super(worldDir, class_2170.class_5364.field_25421);
    }
}
