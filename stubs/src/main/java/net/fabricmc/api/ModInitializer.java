package net.fabricmc.api;

/** Stand-in for fabric-loader's main entrypoint type. */
public interface ModInitializer {
    void onInitialize();
}
