package net.minecraft;

/** Stand-in for the game's ClientWorld (class_638): there while the client is in a world. */
public class class_638 {}
