package net.fabricmc.api;

/** Stand-in for fabric-loader's @Environment (class retention, as annotations have by default). */
public @interface Environment {
    EnvType value();
}
