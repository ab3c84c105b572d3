package net.minecraft;

import java.util.function.Function;

/** Stand-in for the game's PacketCodec (class_9139). */
public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    default <O> class_9139<B, O> method_56432(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) { // xmap
        class_9139<B, V> codec = this;
        return new class_9139<>() {
            @Override
            public O decode(B buf) {
                return to.apply(codec.decode(buf));
            }

            @Override
            public void encode(B buf, O value) {
                codec.encode(buf, from.apply(value));
            }
        };
    }
}
