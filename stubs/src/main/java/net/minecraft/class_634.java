package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for the game's ClientPlayNetworkHandler (class_634): a chat command runs on the server as the player; a refusal is printed. */
public class class_634 {
    private final class_3222 player;

    public class_634(class_3222 player) {
        this.player = player;
    }

    public void method_45730(String command) { // sendChatCommand
        class_2168 source = player.method_64396();
        try {
            source.method_9211().method_3734().method_9235().execute(command, source);
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        }
    }
}
