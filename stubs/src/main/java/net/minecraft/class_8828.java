package net.minecraft;

/** Stand-in for the game's PlainTextContent (class_8828) and its Literal record. */
public interface class_8828 extends class_7417 {
    record class_2585(String comp_737) implements class_8828 {}
}
