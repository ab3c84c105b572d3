package net.fabricmc.api;

/** Stand-in for fabric-loader's client entrypoint type. */
public interface ClientModInitializer {
    void onInitializeClient();
}
