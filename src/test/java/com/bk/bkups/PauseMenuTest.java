package com.bk.bkups;

import java.util.List;

import com.bk.bkups.client.BackupSelectionScreen;

import net.minecraft.class_339;
import net.minecraft.class_433;

import org.junit.jupiter.api.Test;

import standin.Game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PauseMenuTest extends GameTest {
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

        client.field_1766 = null;
        client.method_1507(new class_433(true));
        backups = Game.widget(client, "text.bkups.gui.menu_button");
        assertFalse(backups.field_22763 || Game.widget(client, "text.bkups.gui.quick_bk_button").field_22763);
        assertTrue(Game.draw(client, backups.method_46426(), backups.method_46427()).contains("Only the host or an admin can use backups"));
    }
}
