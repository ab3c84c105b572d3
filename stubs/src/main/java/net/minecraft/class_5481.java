package net.minecraft;

/** Stand-in for the game's OrderedText (class_5481); its toString is the line's text. */
public interface class_5481 {}
