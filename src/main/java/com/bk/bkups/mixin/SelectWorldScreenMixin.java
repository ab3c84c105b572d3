/*
 * Mixin into the world selection screen: after each init it adds a 20 by 20 button that opens
 * BackupSelectionScreen with this screen as its parent. It extends class_437 so the screen's
 * fields and methods can be reached through this.
 */
package com.bk.bkups.mixin;

import com.bk.bkups.client.BackupSelectionScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_526;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_526.class) // class_526 = SelectWorldScreen
public class SelectWorldScreenMixin extends class_437 {
    /**
     * Needed only to satisfy the superclass; a mixin's constructor is not merged into the target.
     */
    protected SelectWorldScreenMixin(class_2561 title) {
        super(title);
    }

    /** Right of the search box, which spans width / 2 ± 100 at y 22. */
    @Inject(method = "method_25426", at = @At("TAIL")) // "init"
    private void addBackupsButton(CallbackInfo ci) {
        // With a width of 640 the search box ends at x 420 and this button starts at 424, four
        // pixels to its right in the same row.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("text.bkups.gui.menu_button"), b -> {
            this.field_22787.method_1507(new BackupSelectionScreen(this)); // setScreen
        }).method_46434(this.field_22789 / 2 + 104, 22, 20, 20).method_46431()); // addDrawableChild
    }
}
