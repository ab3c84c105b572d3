/*
 * Server side of the mod: onInitialize loads the config into the static field that canRunBk and
 * quickBackup later read, registers the boolean admin payload, adds the /bk command behind
 * canRunBk, and on each join sends the player an AdminPayload saying whether they pass canRunBk.
 * Running /bk saves the server, builds a zip name from the world folder's name and the current
 * time, and zips the world folder into Manual under the resolved backup path. resolvePath and
 * getCleanName are public helpers for those paths and names.
 */
package com.bk.bkups;

import io.netty.buffer.ByteBuf;

import java.io.File;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_5218;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BkupsMod implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("bkups");
    public static ModConfig config;

    @Override
    public void onInitialize() {
        // Loaded before anything is registered, since the command requirement, the join handler
        // and quickBackup all read this field when they run.
        config = ModConfig.load();
        // Registered here so the AdminPayload sent at each join has a codec.
        PayloadTypeRegistry.playS2C().register(AdminPayload.ID, AdminPayload.CODEC);
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("bk").requires(BkupsMod::canRunBk).executes(context -> quickBackup(context.getSource())))); // CommandManager.literal
        // Tells each player who joins whether /bk is theirs, for the pause menu's buttons.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                sender.sendPacket(new AdminPayload(canRunBk(handler.field_14140.method_64396())))); // player.getCommandSource()
    }

    /** Operators (permission level 2) and the players named in config.admins may run /bk. */
    private static boolean canRunBk(class_2168 source) {
        // Level 2 or higher passes on its own; below that the source's name must be in
        // config.admins, so a level 0 player passes only by name.
        return source.method_9259(2) || config.admins.contains(source.method_9214()); // hasPermissionLevel, getName
    }

    /** Saves the world and zips it into Manual; a restored world's "[R<n>]_" tag stays in front. */
    private static int quickBackup(class_2168 source) {
        MinecraftServer server = source.method_9211(); // getServer
        try {
            server.method_39218(true, true, true); // saveAll
            Path worldDir = server.method_27050(class_5218.field_24188).toAbsolutePath().normalize(); // getSavePath(WorldSavePath.ROOT)
            String folder = worldDir.getFileName().toString();
            // Only a tag at the very start counts: "[R1]_World_Manual" yields "[R1]_", while
            // "World" has no match and adds nothing.
            Matcher tag = Pattern.compile("^\\[R\\d+\\]_").matcher(folder);
            // Traced: folder "[R1]_World_Manual" gives tag "[R1]_" and clean name "World", so the
            // zip is "[R1]_bk_World_Manual_<time>.zip"; getCleanName drops the tag, and it is put
            // back in front here.
            String name = (tag.find() ? tag.group() : "") + "bk_" + getCleanName(folder) + "_Manual_"
                    + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".zip";
            // With the default "bkups" path this is <game dir>/bkups/Manual; ZipUtils.zip creates
            // it when missing.
            File manualDir = new File(resolvePath(FabricLoader.getInstance().getGameDir().toFile(), config.backupPath), "Manual");
            ZipUtils.zip(worldDir, new File(manualDir, name).toPath());
            return 1;
        } catch (Exception e) {
            // Any failure, in saving or zipping, is only logged and gives 0 instead of 1.
            LOGGER.error("Quick backup failed", e);
            return 0;
        }
    }

    /** An absolute backupPath is used as it is; a relative one is taken under the game directory. */
    public static File resolvePath(File gameDir, String backupPath) {
        File path = new File(backupPath);
        // "bkups" becomes <game dir>/bkups, while an absolute path does not use gameDir at all.
        return path.isAbsolute() ? path : new File(gameDir, backupPath);
    }

    /** The world of a backup: "[Fav][R2]_bk_World_Manual_2026-01-03_09-00-00" gives "World". */
    public static String getCleanName(String nameWithoutZip) {
        // The order matters: "[Fav]" is removed anywhere first so the restore tag is then at the
        // start, and the time goes before the type so the type ends the name.
        // "[Fav][R2]_bk_World_Exit_<time>" becomes "[R2]_bk_World_Exit_<time>",
        // "bk_World_Exit_<time>", "World_Exit_<time>", "World_Exit", then "World"; a trailing
        // "_Restored_3" goes too.
        return nameWithoutZip.replace("[Fav]", "")
                .replaceAll("^\\[R\\d+\\]_", "")
                .replaceAll("^bk_", "")
                .replaceAll("_\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}$", "")
                .replaceAll("_(Manual|Auto|Exit|Restored)(_\\d+)?$", "");
    }

    /** Sent to each player who joins: whether they may run /bk. */
    public record AdminPayload(boolean isAdmin) implements class_8710 { // CustomPayload
        /**
         * The client registers its receiver under this same ID, so both sides must keep
         * "bkups:admin".
         */
        public static final class_8710.class_9154<AdminPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("bkups", "admin")); // Identifier.of
        /**
         * The flag travels as a single boolean, and the record is rebuilt from it.
         */
        public static final class_9139<ByteBuf, AdminPayload> CODEC = class_9135.field_48547.method_56432(AdminPayload::new, AdminPayload::isAdmin); // PacketCodecs.BOOL.xmap

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { // getId
            return ID;
        }
    }
}
