package net.minecraft;

/** Stand-in for the game's CommandRegistryAccess (class_7157). */
public interface class_7157 {}
