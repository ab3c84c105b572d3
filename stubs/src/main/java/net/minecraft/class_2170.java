package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

/** Stand-in for the game's CommandManager (class_2170): its dispatcher, filled through CommandRegistrationCallback as fabric-api does. */
public class class_2170 {
    private final CommandDispatcher<class_2168> field_9832 = new CommandDispatcher<>(); // dispatcher

    public class_2170(class_5364 environment) {
        // Registry access is passed as null and no built-in commands are registered, unlike the
        // game, whose dispatcher also holds its own commands.
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners) callback.register(field_9832, null, environment);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) { // literal
        return LiteralArgumentBuilder.literal(literal);
    }

    public CommandDispatcher<class_2168> method_9235() { // getDispatcher
        return field_9832;
    }

    public enum class_5364 { // RegistrationEnvironment
        field_25420, // DEDICATED
        field_25421 // INTEGRATED
    }
}
