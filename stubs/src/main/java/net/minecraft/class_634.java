package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's ClientPlayNetworkHandler (class_634): keeps the chat commands sent. */
public class class_634 {
    public final List<String> sentCommands = new ArrayList<>();

    public void method_45730(String command) { // sendChatCommand
        sentCommands.add(command);
    }
}
