package net.fabricmc.api;

/** Stand-in for fabric-loader's EnvType. */
public enum EnvType { CLIENT }
