package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;

/** Stand-in for fabric-api's PacketSender. */
public interface PacketSender {
    void sendPacket(class_8710 payload);
}
