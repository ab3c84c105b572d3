package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_433;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * The stand-in game: it does the host's part for the mods on the classpath and no more; run it
 * with MixinAgent as a java agent. Given a game directory, it runs the mods' main entrypoints and
 * then their client ones, enters the first world of saves/ as the host of its integrated server,
 * opens the pause menu, presses the backups button and prints what the backups screen draws.
 */
public final class Game {
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args[0]).toAbsolutePath();
        File[] worlds = gameDir.resolve("saves").toFile().listFiles(File::isDirectory);
        if (worlds == null || worlds.length == 0) throw new IllegalArgumentException("No world in " + gameDir.resolve("saves"));
        class_310 client = start(gameDir);
        host(client, worlds[0].getName());
        client.method_1507(new class_433(true));
        click(client, "text.bkups.gui.menu_button");
        draw(client, 0, 0).forEach(System.out::println);
    }

    /** The resource namespaces: minecraft and each mod's id. */
    public static List<String> namespaces() throws IOException {
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        for (JsonObject mod : MixinAgent.mods(Game.class.getClassLoader())) namespaces.add(mod.get("id").getAsString());
        return namespaces;
    }

    /** Starts a client over gameDir, runs every main entrypoint and then every client one, and shows the title screen. */
    public static class_310 start(Path gameDir) throws Exception {
        FabricLoader.gameDir = gameDir;
        FabricLoader.getInstance().getConfigDir();
        class_310 client = new class_310(gameDir.toFile());
        for (String kind : List.of("main", "client")) {
            for (JsonObject mod : MixinAgent.mods(Game.class.getClassLoader())) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(kind)) continue;
                for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                    Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
                    if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                    else ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }
        client.method_1507(null);
        return client;
    }

    /** Enters saves/<world> as the host of its integrated server. */
    public static void host(class_310 client, String world) {
        client.field_1766 = new class_1132(FabricLoader.gameDir.resolve("saves").resolve(world));
        client.field_1724 = new class_746(new class_634());
        client.field_1687 = new class_638();
    }

    /** Renders the current screen with the mouse at (mouseX, mouseY) and returns the strings drawn. */
    public static List<String> draw(class_310 client, int mouseX, int mouseY) {
        class_332 context = new class_332();
        client.field_1755.method_25394(context, mouseX, mouseY, 0);
        return context.strings;
    }

    /** The current screen's widget whose message has that translation key or shows that text. */
    public static class_339 widget(class_310 client, String label) {
        for (class_364 child : client.field_1755.method_25396()) {
            if (child instanceof class_339 widget && (widget.method_25369().getString().equals(label)
                    || widget.method_25369().method_10851() instanceof class_2588 translatable && translatable.method_11022().equals(label))) {
                return widget;
            }
        }
        throw new IllegalArgumentException("No widget " + label);
    }

    /** Clicks the middle of that widget. */
    public static void click(class_310 client, String label) {
        class_339 widget = widget(client, label);
        click(client, widget.method_46426() + widget.method_25368() / 2, widget.method_46427() + 10);
    }

    public static void click(class_310 client, int x, int y) {
        client.field_1755.method_25402(x, y, 0);
    }
}
