package com.bk.bkups;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

import com.bk.bkups.client.BackupSelectionScreen;

import net.minecraft.class_156;
import net.minecraft.class_342;
import net.minecraft.class_410;
import net.minecraft.class_433;

import org.junit.jupiter.api.Test;

import standin.Game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BackupSelectionScreenTest extends GameTest {
    static final String MANUAL = "bkups/Manual/bk_World_Manual_2026-01-02_10-00-00.zip";

    @Test
    void listsEachTypeUnderItsWorldThenFlatWithStorage() throws Exception {
        backup(MANUAL, "");
        backup("bkups/Exit/[Fav][R2]_bk_World_Exit_2026-01-03_09-00-00.zip", "");
        File big = backup("bkups/Auto/bk_Other_Auto_2026-01-04_09-00-00.zip", "");
        long time = big.lastModified();
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(1610612736L);
        }
        big.setLastModified(time);
        backup("backups/Old.zip", "Old");
        openBackups();
        assertEquals(List.of("Old", "Old", "[LEGACY] 01/01/26 10:04 - 0 MB", "Other", "bk_Other", "[AUTO] 01/01/26 10:03 - 1.50 GB",
                "World", "\u2b50 bk_World", "[EXIT] 01/01/26 10:02 - 0 MB | R2", "bk_World", "[MANUAL] 01/01/26 10:01 - 0 MB",
                "Backups", "1.50 GB / 5 GB", "1 \u2b50"), shown().subList(0, 14));
        click("\ud83c\udf33");
        assertEquals(List.of("Old", "[LEGACY] 01/01/26 10:04 - 0 MB", "bk_Other"), shown().subList(0, 3));
        BkupsMod.config.storageType = "bk";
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
        search.method_1852("OTHER");
        assertEquals(List.of("Other", "bk_Other", "[AUTO] 01/01/26 10:02 - 0 MB", "Backups"), shown().subList(0, 4));
        search.method_1852("");
        click("Type: All");
        assertEquals(List.of("World", "bk_World", "[MANUAL] 01/01/26 10:01 - 0 MB", "Backups"), shown().subList(0, 4));
        for (String type : List.of("Manual", "Auto", "Exit")) click("Type: " + type);
        assertEquals(List.of("Old", "Old", "[LEGACY] 01/01/26 10:03 - 0 MB", "Backups"), shown().subList(0, 4));
    }

    @Test
    void starAddsAndRemovesTheFavouritePrefix() throws Exception {
        File manual = backup(MANUAL, "");
        openBackups();
        clickRow(1);
        click("\u2b50");
        assertTrue(new File(manual.getParent(), "[Fav]" + manual.getName()).exists());
        assertTrue(shown().contains("1 \u2b50"));
        clickRow(1);
        click("\u2b50");
        assertTrue(manual.exists());
    }

    @Test
    void deleteGoesToTheTrashWhenOnAndRecoverPutsItBack() throws Exception {
        File auto = backup("bkups/Auto/bk_World_Auto_2026-01-02_10-00-00.zip", "");
        File trashed = new File(GAME_DIR.toFile(), "bkups/trash/" + auto.getName());
        openBackups();
        clickRow(1);
        click("text.bkups.gui.delete");
        assertTrue(shown().contains(auto.getName() + " will be moved to the trash."));
        click("gui.yes");
        assertTrue(trashed.exists() && !auto.exists());
        click("\ud83d\uddd1");
        assertTrue(shown().contains("[TRASH] 01/01/26 10:01 - 0 MB"));
        clickRow(1);
        click("text.bkups.gui.recover");
        assertTrue(auto.exists() && !trashed.exists());

        auto.renameTo(trashed);
        client.method_1507(client.field_1755);
        clickRow(1);
        clickRow(1);
        assertTrue(auto.exists());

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
        Files.createDirectories(GAME_DIR.resolve("saves/[R1]_World_Manual"));
        openBackups();
        clickRow(3);
        click("text.bkups.gui.restore");
        await(() -> shown().contains("Restore"));
        assertEquals(List.of("level.dat"), List.of(GAME_DIR.resolve("saves/[R2]_World_Manual").toFile().list()));
        assertEquals(0, GAME_DIR.resolve("saves/[R1]_World_Manual").toFile().list().length);
        clickRow(1);
        clickRow(1);
        await(() -> shown().contains("Restore"));
        assertEquals(List.of("level.dat"), List.of(GAME_DIR.resolve("saves/[R1]_Old_Restored").toFile().list()));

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
    void folderButtonCreatesTheFolderAndOpensIt() {
        openBackups();
        click("text.bkups.gui.open_folder");
        File folder = GAME_DIR.resolve("bkups").toFile();
        assertTrue(folder.isDirectory());
        List<?> opened = class_156.method_668().opened;
        assertEquals(folder.toURI(), opened.get(opened.size() - 1));
    }

    @Test
    void configDefaultsAreWrittenAndEditsReadBack() throws Exception {
        File config = GAME_DIR.resolve("config/bkups.json").toFile();
        assertTrue(Files.readString(config.toPath()).contains("\"backupPath\": \"bkups\""));
        Files.writeString(config.toPath(), "{\"backupPath\": \"" + new File(config.getParent(), "far").getPath().replace("\\", "\\\\") + "\", \"storageLimit\": 9}");
        client = Game.start(GAME_DIR);
        assertEquals("gb", BkupsMod.config.storageType);
        backup("config/far/Manual/bk_Far_Manual_2026-01-02_10-00-00.zip", "");
        openBackups();
        assertTrue(shown().containsAll(List.of("bk_Far", "0.00 GB / 9 GB")));
    }

    @Test
    void backPutsTheBlurBackAndReturnsToTheParent() {
        client.field_1690.method_57702().method_41748(7);
        openBackups();
        assertEquals(0, client.field_1690.method_57702().method_41753());
        click("text.bkups.gui.back");
        assertInstanceOf(class_433.class, client.field_1755);
        assertEquals(7, client.field_1690.method_57702().method_41753());
    }
}
