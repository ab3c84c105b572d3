package com.mojang.brigadier.context;

/** Stand-in for brigadier's CommandContext: the source of the command. */
public class CommandContext<S> {
    /**
     * Holds only the source; brigadier's context also holds arguments, nodes and input.
     */
    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
