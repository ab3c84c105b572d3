/*
 * Client side: registers a receiver for the server's AdminPayload and keeps its flag in the static
 * isAdmin, which stays false until a payload arrives and afterwards holds the answer of the last
 * server joined.
 */
package com.bk.bkups;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class BkupsModClient implements ClientModInitializer {
    /** Whether the server lets this player run /bk, as it says when the player joins. */
    public static boolean isAdmin = false;

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(BkupsMod.AdminPayload.ID, (payload, context) -> isAdmin = payload.isAdmin());
    }
}
