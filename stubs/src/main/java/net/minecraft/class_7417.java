package net.minecraft;

/** Stand-in for the game's TextContent (class_7417). */
public interface class_7417 {}
