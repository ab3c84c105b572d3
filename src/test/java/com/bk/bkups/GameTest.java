package com.bk.bkups;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.class_310;
import net.minecraft.class_433;

import org.junit.jupiter.api.BeforeEach;

import standin.Game;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Starts the stand-in game over one game directory (ModConfig keeps its first path), emptied but for saves/World. */
abstract class GameTest {
    static final Path GAME_DIR = Path.of(System.getProperty("java.io.tmpdir"), "bkups-test-game");
    private int backups;
    protected class_310 client;

    @BeforeEach
    void startGame() throws Exception {
        if (Files.exists(GAME_DIR)) {
            try (Stream<Path> files = Files.walk(GAME_DIR)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(GAME_DIR.resolve("saves/World"));
        Files.writeString(GAME_DIR.resolve("saves/World/level.dat"), "level");
        client = Game.start(GAME_DIR);
    }

    /** Hosts saves/World, opens the pause menu and presses its backups button. */
    void openBackups() {
        Game.host(client, "World");
        client.method_1507(new class_433(true));
        click("text.bkups.gui.menu_button");
    }

    /** A zip of level.dat and session.lock, in folder unless "", dated 10:01 on 01/01/26, then a minute later each. */
    File backup(String path, String folder) throws Exception {
        File zip = GAME_DIR.resolve(path).toFile();
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : List.of("level.dat", "session.lock")) {
                out.putNextEntry(new ZipEntry(folder.isEmpty() ? name : folder + "/" + name));
                out.write(name.getBytes());
            }
        }
        zip.setLastModified(LocalDateTime.of(2026, 1, 1, 10, ++backups).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        return zip;
    }

    List<String> shown() {
        return Game.draw(client, 0, 0);
    }

    void click(String label) {
        Game.click(client, label);
    }

    /** Clicks the backup list's row at index. */
    void clickRow(int index) {
        Game.click(client, 480, 64 + 36 * index + 18);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }
}
