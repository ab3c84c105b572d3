package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/** Stand-in for fabric-api's ServerPlayConnectionEvents: JOIN, when a player has joined a server. */
public final class ServerPlayConnectionEvents {
    /**
     * Only JOIN here; fabric-api also has INIT and DISCONNECT.
     */
    public static final Event<Join> JOIN = new Event<>();

    public interface Join {
        void onPlayReady(class_3244 handler, PacketSender sender, MinecraftServer server);
    }
}
