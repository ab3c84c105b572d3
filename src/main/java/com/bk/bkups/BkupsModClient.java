package com.bk.bkups;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class BkupsModClient implements ClientModInitializer {
    /** Whether the server lets this player run /bk; the host of an integrated server needs no flag. */
    public static boolean isAdmin = false;

    @Override
    public void onInitializeClient() {
    }
}
