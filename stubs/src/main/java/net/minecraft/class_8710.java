package net.minecraft;

/** Stand-in for the game's CustomPayload (class_8710) and its Id (class_9154). */
public interface class_8710 {
    class_9154<? extends class_8710> method_56479(); // getId

    final class class_9154<T extends class_8710> {
        /**
         * Not a record as in the game, so only the same Id instance counts as equal.
         */
        private final class_2960 id;

        public class_9154(class_2960 id) {
            this.id = id;
        }
    }
}
