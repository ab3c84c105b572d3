package net.minecraft;

import io.netty.buffer.ByteBuf;

/** Stand-in for the game's PacketCodecs (class_9135). */
public interface class_9135 {
    class_9139<ByteBuf, Boolean> field_48547 = new class_9139<>() { // BOOL
        @Override
        public Boolean decode(ByteBuf buf) {
            return buf.readBoolean();
        }

        @Override
        public void encode(ByteBuf buf, Boolean value) {
            buf.writeBoolean(value);
        }
    };
}
