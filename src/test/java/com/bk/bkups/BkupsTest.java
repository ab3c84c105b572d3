/*
 * Tests drive the mod through Game in one temporary game directory: each test empties it, leaves a
 * minimal saves/World, starts the game, then hosts or joins, clicks widgets by label or by
 * position and checks the drawn text and the files on disk. The list shows each backup's file
 * time, set by backup(), not the time in its name. BkupsMod.config is static, and several tests
 * change it directly.
 */
package com.bk.bkups;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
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

import com.bk.bkups.client.BackupSelectionScreen;

import net.minecraft.class_156;
import net.minecraft.class_2170;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_410;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_526;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The jobs through the stand-in game, in one game directory (ModConfig keeps its first path), emptied but for saves/World. */
class BkupsTest {
    /**
     * One fixed folder shared by every test; startGame empties it each time rather than making a
     * new one.
     */
    static final Path GAME_DIR = Path.of(System.getProperty("java.io.tmpdir"), "bkups-test-game");
    /**
     * Its name says 10-00, but the list shows 10:01, the file time that backup() sets.
     */
    static final String MANUAL = "bkups/Manual/bk_World_Manual_2026-01-02_10-00-00.zip";
    final File manualDir = GAME_DIR.resolve("bkups/Manual").toFile();
    /**
     * Counts backup() calls: the nth file gets minute n, so call order sets each listed time.
     */
    private int backups;
    /**
     * Replaced whenever a test calls Game.start again.
     */
    class_310 client;

    @BeforeEach
    void startGame() throws Exception {
        if (Files.exists(GAME_DIR)) {
            try (Stream<Path> files = Files.walk(GAME_DIR)) {
                // Deepest paths first, because File.delete cannot remove a folder that still has
                // children; a failed delete is ignored.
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

    /** Joins, as a player who is not an operator, a server that this client does not host, and opens the pause menu. */
    void joinAnotherServer(String player) {
        // Level 0 is below the operator level of 2, and the server is a plain MinecraftServer, not
        // the class_1132 of a hosted world.
        Game.join(client, new MinecraftServer(GAME_DIR.resolve("saves/World"), class_2170.class_5364.field_25420), player, 0);
        client.method_1507(new class_433(true));
    }

    /** A zip of level.dat and session.lock, in folder unless "", dated 10:01 on 01/01/26, then a minute later each. */
    File backup(String path, String folder) throws Exception {
        File zip = GAME_DIR.resolve(path).toFile();
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : List.of("level.dat", "session.lock")) {
                // An empty folder puts entries at the top, as the mod's zips do; "Old" nests them
                // in a folder, which the restore lifts out.
                out.putNextEntry(new ZipEntry(folder.isEmpty() ? name : folder + "/" + name));
                // Each entry's content is just its own name.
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
        // Rows are 36 pixels tall from y 64 and +18 hits a row's middle, so index 3 clicks y 190.
        // In the grouped list each world's heading takes a row, so index 1 is the first backup
        // under the first heading.
        Game.click(client, 480, 64 + 36 * index + 18);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times 50 ms, about five seconds, then asserts once more so a timeout
        // fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    void listsEachTypeUnderItsWorldThenFlatWithStorage() throws Exception {
        backup(MANUAL, "");
        backup("bkups/Exit/[Fav][R2]_bk_World_Exit_2026-01-03_09-00-00.zip", "");
        File big = backup("bkups/Auto/bk_Other_Auto_2026-01-04_09-00-00.zip", "");
        long time = big.lastModified();
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 1610612736 bytes is 1.5 times 1024 cubed, shown as "1.50 GB".
            file.setLength(1610612736L);
        }
        // setLength moves the file time, so it is put back to keep 10:03.
        big.setLastModified(time);
        backup("backups/Old.zip", "Old");
        openBackups();
        // Grouped view: a heading per world, then each backup's name and a line of type, time,
        // size and any restore tag; the favourite's name gets a star, and the footer shows use
        // against the 5 GB limit and the number of favourites.
        assertEquals(List.of("Old", "Old", "[LEGACY] 01/01/26 10:04 - 0 MB", "Other", "bk_Other", "[AUTO] 01/01/26 10:03 - 1.50 GB",
                "World", "\u2b50 bk_World", "[EXIT] 01/01/26 10:02 - 0 MB | R2", "bk_World", "[MANUAL] 01/01/26 10:01 - 0 MB",
                "Backups", "1.50 GB / 5 GB", "1 \u2b50"), shown().subList(0, 14));
        // This button drops the headings, so the rows follow each other flat.
        click("\ud83c\udf33");
        assertEquals(List.of("Old", "[LEGACY] 01/01/26 10:04 - 0 MB", "bk_Other"), shown().subList(0, 3));
        // With storageType "bk" the footer counts backups instead of bytes.
        BkupsMod.config.storageType = "bk";
        // Setting the current screen again re-inits it, so the changed config is read.
        client.method_1507(client.field_1755);
        assertTrue(shown().contains("3 BK / 5 BK"));
    }

    @Test
    void searchAndTypeFilterNarrowTheList() throws Exception {
        backup(MANUAL, "");
        backup("bkups/Auto/bk_Other_Auto_2026-01-04_09-00-00.zip", "");
        backup("backups/Old.zip", "Old");
        openBackups();
        class_342 search = (class_342) Game.widget(client, "text.bkups.gui.search");
        // "OTHER" still finds Other, so the search ignores case, and worlds without a match lose
        // their headings too.
        search.method_1852("OTHER");
        assertEquals(List.of("Other", "bk_Other", "[AUTO] 01/01/26 10:02 - 0 MB", "Backups"), shown().subList(0, 4));
        search.method_1852("");
        // Each click steps the type filter on: All, Manual, Auto, Exit, and past Exit only legacy
        // backups show.
        click("Type: All");
        client.method_1507(client.field_1755);
        assertEquals(List.of("World", "bk_World", "[MANUAL] 01/01/26 10:01 - 0 MB", "Backups"), shown().subList(0, 4));
        for (String type : List.of("Manual", "Auto", "Exit")) click("Type: " + type);
        assertEquals(List.of("Old", "Old", "[LEGACY] 01/01/26 10:03 - 0 MB", "Backups"), shown().subList(0, 4));
    }

    @Test
    void starAddsAndRemovesTheFavouritePrefix() throws Exception {
        File manual = backup(MANUAL, "");
        openBackups();
        // Row 1 is the only backup, under the World heading.
        clickRow(1);
        click("\u2b50");
        // Starring renames the file with a "[Fav]" prefix; starring again takes it off.
        assertTrue(new File(manual.getParent(), "[Fav]" + manual.getName()).exists());
        assertTrue(shown().contains("1 \u2b50"));
        clickRow(1);
        click("\u2b50");
        assertTrue(manual.exists());
    }

    @Test
    void deleteGoesToTheTrashWhenOnAndRecoverPutsItBack() throws Exception {
        File auto = backup("bkups/Auto/bk_World_Auto_2026-01-02_10-00-00.zip", "");
        // With the trash on, delete moves the file to bkups/trash under the same name.
        File trashed = new File(GAME_DIR.toFile(), "bkups/trash/" + auto.getName());
        openBackups();
        clickRow(1);
        click("text.bkups.gui.delete");
        assertTrue(shown().contains(auto.getName() + " will be moved to the trash."));
        click("gui.yes");
        assertTrue(trashed.exists() && !auto.exists());
        // This button toggles the trash view, whose rows show [TRASH] with the file time.
        click("\ud83d\uddd1");
        assertTrue(shown().contains("[TRASH] 01/01/26 10:01 - 0 MB"));
        clickRow(1);
        // Recover puts the file back into Auto, the folder of its type.
        click("text.bkups.gui.recover");
        assertTrue(auto.exists() && !trashed.exists());

        // Trashes the file by hand; after a re-init, two clicks on its row recover it as well.
        auto.renameTo(trashed);
        client.method_1507(client.field_1755);
        clickRow(1);
        clickRow(1);
        assertTrue(auto.exists());

        // A legacy backup from the game's own backups folder also goes to the trash when deleted.
        File legacy = backup("backups/Old.zip", "Old");
        click("\ud83d\uddd1");
        clickRow(1);
        click("text.bkups.gui.delete");
        click("gui.yes");
        click("\ud83d\uddd1");
        assertTrue(shown().contains("[TRASH] 01/01/26 10:02 - 0 MB") && !legacy.exists());
        // The trash hint is drawn with the mouse at (251, 44) but not at (251, 31).
        assertTrue(Game.draw(client, 251, 44).contains("Backups in the trash"));
        assertFalse(Game.draw(client, 251, 31).contains("Backups in the trash"));

        // With the trash off, the prompt changes and delete removes the file for good.
        BkupsMod.config.trashEnabled = false;
        click("\ud83d\uddd1");
        clickRow(1);
        click("text.bkups.gui.delete");
        assertTrue(shown().contains(auto.getName() + " will be deleted for good."));
        click("gui.yes");
        assertFalse(auto.exists() || trashed.exists());
    }

    @Test
    void restoreUnzipsIntoAFreeSavesFolderOrShowsTheError() throws Exception {
        backup(MANUAL, "");
        backup("backups/Old.zip", "Old");
        // A taken [R1] folder makes the restore pick [R2].
        Files.createDirectories(GAME_DIR.resolve("saves/[R1]_World_Manual"));
        openBackups();
        clickRow(3);
        click("text.bkups.gui.restore");
        await(() -> shown().contains("Restore"));
        // Only level.dat is restored; the zip's session.lock is left out.
        assertEquals(List.of("level.dat"), List.of(GAME_DIR.resolve("saves/[R2]_World_Manual").toFile().list()));
        // The taken folder is left as it was, still empty.
        assertEquals(0, GAME_DIR.resolve("saves/[R1]_World_Manual").toFile().list().length);
        clickRow(1);
        // Two clicks on a row restore it too; a legacy zip gets the "Restored" type, and its Old
        // folder is lifted to the top.
        clickRow(1);
        await(() -> shown().contains("Restore"));
        assertEquals(List.of("level.dat"), List.of(GAME_DIR.resolve("saves/[R1]_Old_Restored").toFile().list()));

        // A file that is not a zip makes the restore fail, and the error screen's OK leads back to
        // the backups list.
        Files.writeString(GAME_DIR.resolve(MANUAL), "not a zip");
        client.method_1507(client.field_1755);
        clickRow(1);
        click("text.bkups.gui.restore");
        await(() -> client.field_1755 instanceof class_410);
        assertTrue(shown().contains("Restore failed"));
        click("gui.ok");
        assertInstanceOf(BackupSelectionScreen.class, client.field_1755);
    }

    @Test
    void backupsOpenFromTheWorldListAndBackShowsAFreshOne() throws Exception {
        backup(MANUAL, "");
        client.method_1507(new class_526(new class_442()));
        class_437 worldList = client.field_1755;
        click("text.bkups.gui.menu_button");
        clickRow(1);
        click("text.bkups.gui.restore");
        await(() -> shown().contains("Restore"));
        click("text.bkups.gui.back");
        // Back after a restore opens a new world list rather than the old one, so the restored
        // world is listed.
        assertTrue(client.field_1755 instanceof class_526 && client.field_1755 != worldList);
        assertTrue(Files.exists(GAME_DIR.resolve("saves/[R1]_World_Manual/level.dat")));
    }

    @Test
    void folderButtonCreatesTheFolderAndOpensIt() {
        openBackups();
        click("text.bkups.gui.open_folder");
        File folder = GAME_DIR.resolve("bkups").toFile();
        assertTrue(folder.isDirectory());
        List<?> opened = class_156.method_668().opened;
        // The folder's URI is handed to the operating system to open; the last one opened is
        // checked.
        assertEquals(folder.toURI(), opened.get(opened.size() - 1));
    }

    @Test
    void configDefaultsAreWrittenAndEditsReadBack() throws Exception {
        File config = GAME_DIR.resolve("config/bkups.json").toFile();
        // A missing config file is written with defaults, backupPath "bkups" among them.
        assertTrue(Files.readString(config.toPath()).contains("\"backupPath\": \"bkups\""));
        // Backslashes are doubled so a Windows path stays valid JSON; storageType is left out to
        // check its default.
        Files.writeString(config.toPath(), "{\"backupPath\": \"" + new File(config.getParent(), "far").getPath().replace("\\", "\\\\") + "\", \"storageLimit\": 9}");
        client = Game.start(GAME_DIR);
        assertEquals("gb", BkupsMod.config.storageType);
        backup("config/far/Manual/bk_Far_Manual_2026-01-02_10-00-00.zip", "");
        openBackups();
        // The absolute backupPath is used as it stands; 0 bytes of a 9 GB limit shows as "0.00 GB
        // / 9 GB".
        assertTrue(shown().containsAll(List.of("bk_Far", "0.00 GB / 9 GB")));
        // An empty file and a cut-off one both fall back to the defaults, storageLimit 5 among
        // them.
        for (String broken : List.of("", "{\"storageLimit\": ")) {
            Files.writeString(config.toPath(), broken);
            client = Game.start(GAME_DIR);
            assertEquals(5, BkupsMod.config.storageLimit);
        }
    }

    @Test
    void backPutsTheBlurBackAndReturnsToTheParent() {
        // Sets the blur option to 7; while the backups screen is open it reads 0, and back sets it
        // to 7 again.
        client.field_1690.method_57702().method_41748(7);
        openBackups();
        client.method_1507(client.field_1755);
        assertEquals(0, client.field_1690.method_57702().method_41753());
        click("text.bkups.gui.back");
        assertInstanceOf(class_433.class, client.field_1755);
        assertEquals(7, client.field_1690.method_57702().method_41753());
    }

    @Test
    void buttonsStandRightOfReturnForTheHostAndAreDisabledForOthers() {
        openBackups();
        assertInstanceOf(BackupSelectionScreen.class, client.field_1755);
        client.method_1507(new class_433(true));
        class_339 returnButton = Game.widget(client, "menu.returnToGame");
        class_339 backups = Game.widget(client, "text.bkups.gui.menu_button");
        class_339 quick = Game.widget(client, "text.bkups.gui.quick_bk_button");
        // The backups button sits 208 pixels right of the return button at its height, and the
        // quick backup button 24 pixels lower.
        assertEquals(List.of(returnButton.method_46426() + 208, returnButton.method_46427(), returnButton.method_46427() + 24),
                List.of(backups.method_46426(), backups.method_46427(), quick.method_46427()));
        assertTrue(backups.field_22763 && quick.field_22763);

        joinAnotherServer("Steve");
        backups = Game.widget(client, "text.bkups.gui.menu_button");
        // A player who is neither host nor admin gets both buttons disabled, with a hover text
        // over the backups button.
        assertFalse(backups.field_22763 || Game.widget(client, "text.bkups.gui.quick_bk_button").field_22763);
        assertTrue(Game.draw(client, backups.method_46426(), backups.method_46427()).contains("Only the host or an admin can use backups"));
    }

    @Test
    void hostsQuickBackupIsListedAndRestoresKeepingTheRestoreTag() throws Exception {
        Game.host(client, "World");
        client.method_1507(new class_433(true));
        click("text.bkups.gui.quick_bk_button");
        // The quick button's zip of World carries no restore tag: bk_World_Manual_<time>.zip.
        assertTrue(manualDir.list()[0].matches("bk_World_Manual_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.zip"));
        click("text.bkups.gui.menu_button");
        assertEquals(List.of("World", "bk_World"), shown().subList(0, 2));
        clickRow(1);
        click("text.bkups.gui.restore");
        await(() -> shown().contains("Restore"));
        assertTrue(GAME_DIR.resolve("saves/[R1]_World_Manual/level.dat").toFile().exists());
        // Hosting the restored world and running bk keeps its "[R1]_" tag in front of the new
        // zip's name.
        Game.host(client, "[R1]_World_Manual");
        client.field_1724.field_3944.method_45730("bk");
        assertTrue(List.of(manualDir.list()).stream().anyMatch(name -> name.startsWith("[R1]_bk_World_Manual_")));
    }

    @Test
    void onlyOperatorsAndAdminsMayRunBk() {
        joinAnotherServer("Steve");
        client.field_1724.field_3944.method_45730("bk");
        // A level 0 player not in admins is refused, so nothing is zipped and Manual is never
        // made.
        assertFalse(manualDir.exists());

        // Being in admins is enough: after joining, the buttons are active and the quick button
        // makes one zip.
        BkupsMod.config.admins.add("Alex");
        joinAnotherServer("Alex");
        assertTrue(Game.widget(client, "text.bkups.gui.menu_button").field_22763);
        click("text.bkups.gui.quick_bk_button");
        assertEquals(1, manualDir.list().length);
    }
}
