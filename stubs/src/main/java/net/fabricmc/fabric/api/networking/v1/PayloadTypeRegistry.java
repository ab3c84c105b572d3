package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Stand-in for fabric-api's PayloadTypeRegistry: the codec of each payload type that servers send. */
public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<ByteBuf> PLAY_S2C = new PayloadTypeRegistry<>();
    public final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<ByteBuf> playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        // A repeated id overwrites here; fabric-api's throws on a duplicate.
        codecs.put(id, codec);
    }
}
