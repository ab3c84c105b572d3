package com.bk.bkups.mixin;

import com.bk.bkups.BkupsModClient;
import com.bk.bkups.client.BackupSelectionScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_7919;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extends the screen base class only so inherited fields and methods can be used here; the
 * constructor just satisfies the compiler.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_433.class) // class_433 = GameMenuScreen (Pausa)
public class PauseScreenMixin extends class_437 {

    protected PauseScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * Runs at TAIL so the vanilla buttons already exist when searching for the return button.
     */
    @Inject(method = "method_25426", at = @At("TAIL")) // "init" en Fabric
    private void addPauseButtons(CallbackInfo ci) {
        // Found by its "menu.returnToGame" translation key, so the search does not depend on the
        // button's position. Stays null if no button has that key.
        class_4185 returnButton = null;
        for (class_364 child : this.method_25396()) { // children()
            if (child instanceof class_4185 btn) {
                class_2561 text = btn.method_25369(); // getMessage()
                if (text.method_10851() instanceof class_2588 translatable && translatable.method_11022().equals("menu.returnToGame")) {
                    returnButton = btn;
                    break;
                }
            }
        }

        // Without the return button, height/4 + 8 is used, e.g. height 240 gives y 68; x is
        // width/2 + 104, e.g. width 320 gives 264.
        int y = returnButton != null ? returnButton.method_46427() : this.field_22790 / 4 + 24 - 16;
        int xRight = returnButton != null ? returnButton.method_46426() + returnButton.method_25368() + 4 : this.field_22789 / 2 + 104;

        // ¿Es Host o tiene el permiso concedido?
        boolean hasPerms = this.field_22787.method_1496() || BkupsModClient.isAdmin; // isIntegratedServerRunning -> method_1496()

        // Mensaje para el Tooltip cuando no hay permisos
        class_7919 noPermsTooltip = class_7919.method_47407(class_2561.method_43471("text.bkups.tooltip.no_admin")); // Tooltip.of

        class_4185 menuBtn = class_4185.method_46430(class_2561.method_43471("text.bkups.gui.menu_button"), b -> {
            this.field_22787.method_1507(new BackupSelectionScreen(this, true)); // setScreen
        }).method_46434(xRight, y, 20, 20).method_46431(); // builder -> method_46430, dimensions -> method_46434, build -> method_46431
        // Disabled rather than left out, so the tooltip can tell the player why.
        menuBtn.field_22763 = hasPerms; // Activo solo con permisos
        if (!hasPerms) menuBtn.method_47400(noPermsTooltip); // Añadimos mensaje al pasar el cursor
        this.method_37063(menuBtn); // addDrawableChild

        class_4185 quickBtn = class_4185.method_46430(class_2561.method_43471("text.bkups.gui.quick_bk_button"), b -> {
            // No player means no connection to send the command through, so the click does
            // nothing.
            if (this.field_22787.field_1724 != null) {
                this.field_22787.field_1724.field_3944.method_45730("bk"); // networkHandler.sendChatCommand
            }
        }).method_46434(xRight, y + 24, 20, 20).method_46431();
        quickBtn.field_22763 = hasPerms; // Activo solo con permisos
        if (!hasPerms) quickBtn.method_47400(noPermsTooltip); // Añadimos mensaje al pasar el cursor
        else quickBtn.method_47400(class_7919.method_47407(class_2561.method_43471("text.bkups.tooltip.quick_backup"))); // Si tiene permisos, el mensaje es de ayuda
        this.method_37063(quickBtn); // addDrawableChild
    }
}
