package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for fabric-api's Event: its listeners in the order registered, for the stand-in game to call. */
public final class Event<T> {
    /**
     * No invoker() here; fabric-api's Event calls its listeners through one.
     */
    public final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }
}
