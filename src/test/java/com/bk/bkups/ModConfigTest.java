package com.bk.bkups;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.Game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ModConfigTest extends GameTest {
    @Test
    void defaultsAreWrittenAndEditsReadBackWithAnAbsoluteBackupPath() throws Exception {
        Path file = GAME_DIR.resolve("config/bkups.json");
        assertTrue(Files.readString(file).contains("\"backupPath\": \"bkups\""));

        Path elsewhere = GAME_DIR.resolve("elsewhere");
        Files.writeString(file, "{\"backupPath\": \"" + elsewhere.toString().replace("\\", "\\\\") + "\", \"storageLimit\": 9}");
        client = Game.start(GAME_DIR);
        assertEquals(9, BkupsMod.config.storageLimit);
        assertEquals("gb", BkupsMod.config.storageType);
        assertTrue(BkupsMod.config.trashEnabled);

        backup("elsewhere/Manual/bk_Far_Manual_2026-01-02_10-00-00.zip", "");
        openBackups();
        assertTrue(shown().contains("bk_Far") && shown().contains("0.00 GB / 9 GB"));
    }
}
