package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_2168;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_433;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

/**
 * The stand-in game, run with MixinAgent as a java agent: it loads the mods, enters the first
 * world of saves/ as its host, opens the pause menu, presses the backups button and prints what
 * the backups screen draws.
 */
public final class Game {
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args[0]).toAbsolutePath();
        class_310 client = start(gameDir);
        host(client, gameDir.resolve("saves").toFile().listFiles(File::isDirectory)[0].getName());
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

    /** Starts a client over gameDir, runs every main entrypoint, then every client one, and shows the title screen. */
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

    /** Enters saves/<world> as the host of its integrated server, an operator there (cheats on). */
    public static void host(class_310 client, String world) {
        join(client, new class_1132(FabricLoader.gameDir.resolve("saves").resolve(world)), "Player", 4);
    }

    /** Joins the server as that player: the join event fires, and what the server sends reaches the client's receivers. */
    public static void join(class_310 client, MinecraftServer server, String name, int permissionLevel) {
        client.field_1766 = server instanceof class_1132 integrated ? integrated : null;
        class_3222 player = new class_3222(new class_2168(server, name, permissionLevel));
        client.field_1724 = new class_746(new class_634(player));
        client.field_1687 = new class_638();
        for (ServerPlayConnectionEvents.Join listener : ServerPlayConnectionEvents.JOIN.listeners) {
            listener.onPlayReady(new class_3244(player), Game::receive, server);
        }
    }

    /** Hands the client's receiver the payload, encoded and decoded with its registered codec. */
    @SuppressWarnings("unchecked")
    private static void receive(class_8710 payload) {
        class_9139<ByteBuf, class_8710> codec = (class_9139<ByteBuf, class_8710>) PayloadTypeRegistry.playS2C().codecs.get(payload.method_56479());
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, payload);
        ((ClientPlayNetworking.PlayPayloadHandler<class_8710>) ClientPlayNetworking.RECEIVERS.get(payload.method_56479()))
                .receive(codec.decode(buf), new ClientPlayNetworking.Context() {});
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
