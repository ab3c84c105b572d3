package com.mojang.brigadier.exceptions;

/** Stand-in for brigadier's CommandSyntaxException. */
public class CommandSyntaxException extends Exception {
    /**
     * Takes a plain message; brigadier's takes an exception type and a message.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
