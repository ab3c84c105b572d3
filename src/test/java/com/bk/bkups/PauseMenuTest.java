package com.bk.bkups;

import java.io.File;
import java.util.List;

import com.bk.bkups.client.BackupSelectionScreen;

import net.minecraft.class_2170;
import net.minecraft.class_339;
import net.minecraft.class_433;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

import standin.Game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PauseMenuTest extends GameTest {
    final File manualDir = GAME_DIR.resolve("bkups/Manual").toFile();

    void joinAnotherServer(String player) {
        Game.join(client, new MinecraftServer(GAME_DIR.resolve("saves/World"), class_2170.class_5364.field_25420), player, 0);
        client.method_1507(new class_433(true));
    }

    @Test
    void buttonsStandRightOfReturnForTheHostAndAreDisabledForOthers() {
        openBackups();
        assertInstanceOf(BackupSelectionScreen.class, client.field_1755);
        client.method_1507(new class_433(true));
        class_339 returnButton = Game.widget(client, "menu.returnToGame");
        class_339 backups = Game.widget(client, "text.bkups.gui.menu_button");
        class_339 quick = Game.widget(client, "text.bkups.gui.quick_bk_button");
        assertEquals(List.of(returnButton.method_46426() + 208, returnButton.method_46427(), returnButton.method_46427() + 24),
                List.of(backups.method_46426(), backups.method_46427(), quick.method_46427()));
        assertTrue(backups.field_22763 && quick.field_22763);

        joinAnotherServer("Steve");
        backups = Game.widget(client, "text.bkups.gui.menu_button");
        assertFalse(backups.field_22763 || Game.widget(client, "text.bkups.gui.quick_bk_button").field_22763);
        assertTrue(Game.draw(client, backups.method_46426(), backups.method_46427()).contains("Only the host or an admin can use backups"));
    }

    @Test
    void hostsQuickBackupIsListedAndRestoresKeepingTheRestoreTag() throws Exception {
        Game.host(client, "World");
        client.method_1507(new class_433(true));
        click("text.bkups.gui.quick_bk_button");
        assertTrue(manualDir.list()[0].matches("bk_World_Manual_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.zip"));
        click("text.bkups.gui.menu_button");
        assertEquals(List.of("World", "bk_World"), shown().subList(0, 2));
        clickRow(1);
        click("text.bkups.gui.restore");
        await(() -> shown().contains("Restore"));
        assertTrue(GAME_DIR.resolve("saves/[R1]_World_Manual/level.dat").toFile().exists());
        Game.host(client, "[R1]_World_Manual");
        client.field_1724.field_3944.method_45730("bk");
        assertTrue(List.of(manualDir.list()).stream().anyMatch(name -> name.startsWith("[R1]_bk_World_Manual_")));
    }

    @Test
    void onlyOperatorsAndAdminsMayRunBk() {
        joinAnotherServer("Steve");
        client.field_1724.field_3944.method_45730("bk");
        assertFalse(manualDir.exists());

        BkupsMod.config.admins.add("Alex");
        joinAnotherServer("Alex");
        assertTrue(Game.widget(client, "text.bkups.gui.menu_button").field_22763);
        click("text.bkups.gui.quick_bk_button");
        assertEquals(1, manualDir.list().length);
    }
}
