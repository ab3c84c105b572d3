/*
 * Lists zip backups from the configured backup root's Manual, Exit and Auto folders, its trash
 * folder and a "backups" folder in the game directory, and lets the user search, filter, group,
 * favorite, trash or delete, recover and restore them. The screen holds the view state (search
 * text, filterMode, showingTrash, isTreeView). Each control changes one part of it and then calls
 * BackupList.reloadBackups with all of it, and that call rebuilds every row from disk. File
 * actions rename or delete zip files, then reload the list and recount storage through
 * updateStorageText. A restore runs on a new thread and hands its result back through
 * field_22787.execute, while isRestoring holds off the other actions.
 */
package com.bk.bkups.client;

import com.bk.bkups.BkupsMod;
import com.bk.bkups.ZipUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_5244;
import net.minecraft.class_526;
import net.minecraft.class_7919;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class BackupSelectionScreen extends class_437 {
    /**
     * Screen reopened on close, except that a class_526 parent is replaced by a new class_526
     * instead of being reused.
     */
    private final class_437 parent;
    /**
     * When false, method_25426 sets field_22787.field_1687 to null before building the controls.
     */
    private final boolean fromInGame;

    private BackupList list;
    private class_4185 restoreButton;
    private class_4185 deleteButton;
    private class_4185 favoriteButton;
    private class_342 searchBox;

    private class_4185 filterButton;
    private class_4185 trashButton;
    private class_4185 treeButton;
    /**
     * Cycles 0 to 4: 0 is all types, 1 Manual, 2 Auto, 3 Exit and 4 the legacy folder, matching
     * both getFilterText and BackupList.shouldCheck.
     */
    private int filterMode = 0;

    /**
     * Null until the first method_25426 call stores the option value, so later calls on the same
     * instance never overwrite it with the 0 set here.
     */
    private Integer originalBlur;
    /**
     * Set on the render thread when a restore starts and cleared only by the callbacks queued
     * through execute; while true, restore, delete, favorite, back and double-click do nothing.
     */
    private boolean isRestoring = false;
    private boolean showingTrash = false;
    /**
     * Starts true, so the first list shown is grouped under headers.
     */
    private boolean isTreeView = true;

    /**
     * Built by updateStorageText and only drawn by method_25394, so these texts stay stale until
     * that method runs again.
     */
    private String storageText = "";
    private String favoritesText = "";
    private String trashCountText = "";
    private int trashCount = 0;

    /**
     * Two fixed decimals, e.g. 1.5 becomes "1.50".
     */
    private static final DecimalFormat DF = new DecimalFormat("0.00");
    /**
     * Icon drawn for every backup row, whatever its type.
     */
    private static final class_2960 DEFAULT_ICON = class_2960.method_60656("textures/misc/unknown_server.png");

    /**
     * Same as passing false for fromInGame.
     */
    public BackupSelectionScreen(class_437 parent) {
        this(parent, false);
    }

    public BackupSelectionScreen(class_437 parent, boolean fromInGame) {
        super(class_2561.method_43471("text.bkups.gui.title"));
        this.parent = parent;
        this.fromInGame = fromInGame;
    }

    @Override
    protected void method_25426() {
        if (!fromInGame) {
            this.field_22787.field_1687 = null;
        }
        try {
            // The old value is read on the first run only, before it is set to 0, so closing can put
            // it back. Any failure is ignored and leaves originalBlur as it was.
            if (this.originalBlur == null) this.originalBlur = this.field_22787.field_1690.method_57702().method_41753();
            // The option stays at 0 while this screen is open; method_25419 writes originalBlur
            // back.
            this.field_22787.field_1690.method_57702().method_41748(0);
        } catch (Exception ignored) {}

        this.searchBox = new class_342(this.field_22793, this.field_22789 / 2 - 95, 30, 140, 20, class_2561.method_43471("text.bkups.gui.search"));
        // The listener reads list only when the text changes, so it can refer to list even though
        // list is created further down.
        this.searchBox.method_1863(text -> list.reloadBackups(text, filterMode, showingTrash, isTreeView));
        this.method_37063(this.searchBox);

        this.filterButton = this.method_37063(class_4185.method_46430(getFilterText(), btn -> {
            // Wraps back to 0 after 4, e.g. (4 + 1) % 5 = 0 returns to the all-types label.
            filterMode = (filterMode + 1) % 5;
            btn.method_25355(getFilterText());
            list.reloadBackups(searchBox.method_1882(), filterMode, showingTrash, isTreeView);
        }).method_46434(this.field_22789 / 2 + 55, 30, 100, 20).method_46431());

        // In trash mode reloadBackups ignores typeFilter, so the filter button is disabled and
        // shows "---" instead of a type.
        this.trashButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("\ud83d\uddd1"), button -> {
            showingTrash = !showingTrash;
            if (showingTrash) {
                filterButton.field_22763 = false;
                filterButton.method_25355(class_2561.method_43470("---"));
            } else {
                filterButton.field_22763 = true;
                filterButton.method_25355(getFilterText());
            }
            list.reloadBackups(searchBox.method_1882(), filterMode, showingTrash, isTreeView);
            updateButtonStatus();
        }).method_46434(this.field_22789 / 2 + 160, 30, 20, 20).method_46431());

        // Uses the same path resolution as the list, falling back to "bkups" without a config, and
        // creates the folder first so there is always something to open.
        class_4185 folderBtn = class_4185.method_46430(class_2561.method_43471("text.bkups.gui.open_folder"), button -> {
            File rootGameDir = this.field_22787.field_1697;
            String configPath = BkupsMod.config != null ? BkupsMod.config.backupPath : "bkups";
            File bkupsDir = BkupsMod.resolvePath(rootGameDir, configPath);

            if (!bkupsDir.exists()) {
                bkupsDir.mkdirs();
            }
            class_156.method_668().method_673(bkupsDir.toURI());
        }).method_46434(this.field_22789 / 2 + 185, 30, 20, 20).method_46431();
        folderBtn.field_22763 = true;
        this.method_37063(folderBtn);

        this.list = new BackupList(this.field_22787);
        this.method_25429(this.list);

        // Acts on the current selection; toggleFavorite itself skips header rows.
        this.favoriteButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("\u2b50"), button -> {
            BackupEntry selected = list.method_25334();
            if (selected != null && !isRestoring) toggleFavorite(selected);
        }).method_46434(this.field_22789 / 2 - 180, this.field_22790 - 32, 20, 20).method_46431());
        this.favoriteButton.method_47400(class_7919.method_47407(class_2561.method_43471("text.bkups.tooltip.favorite")));
        // The three entry actions start disabled and are enabled by updateButtonStatus once a row
        // is selected.
        this.favoriteButton.field_22763 = false;

        this.restoreButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("text.bkups.gui.restore"), button -> {
            BackupEntry selected = list.method_25334();
            if (selected != null && !isRestoring) {
                // The same button recovers in trash mode and restores otherwise;
                // updateButtonStatus swaps its label to match.
                if (showingTrash) {
                    recoverFile(selected.file);
                } else {
                    startRestoreProcess(selected.file, button);
                }
            }
        }).method_46434(this.field_22789 / 2 - 155, this.field_22790 - 32, 100, 20).method_46431());
        this.restoreButton.field_22763 = false;

        this.deleteButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("text.bkups.gui.delete"), button -> {
            BackupEntry selected = list.method_25334();
            if (selected != null && !isRestoring) confirmDelete(selected);
        }).method_46434(this.field_22789 / 2 - 50, this.field_22790 - 32, 100, 20).method_46431());
        this.deleteButton.field_22763 = false;

        // Closing is refused while a restore thread is still writing the world folder.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("text.bkups.gui.back"), button -> {
            if (!isRestoring) this.method_25419();
        }).method_46434(this.field_22789 / 2 + 55, this.field_22790 - 32, 100, 20).method_46431());

        // Only the grouping changes; search, filter and trash mode are passed on unchanged.
        this.treeButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("\ud83c\udf33"), button -> {
            this.isTreeView = !this.isTreeView;
            list.reloadBackups(searchBox.method_1882(), filterMode, showingTrash, isTreeView);
        }).method_46434(this.field_22789 / 2 + 160, this.field_22790 - 32, 20, 20).method_46431());
        this.treeButton.method_47400(class_7919.method_47407(class_2561.method_43471("text.bkups.tooltip.tree_view")));

        // showingTrash lives on the instance, so when this runs again with trash view already on,
        // the controls are put back into the state the trash toggle would have left them in.
        if (showingTrash) {
            filterButton.field_22763 = false;
            filterButton.method_25355(class_2561.method_43470("---"));
            restoreButton.method_25355(class_2561.method_43471("text.bkups.gui.recover"));
            favoriteButton.field_22763 = false;
        }

        // The list starts with the new, empty search box's query and the kept filterMode.
        list.reloadBackups("", filterMode, showingTrash, isTreeView);
        updateStorageText();
    }

    /**
     * Returns early without a config, keeping the previous texts. Only the three type folders
     * count toward size, file count and favorites; legacy backups are not counted. For example
     * three zips totalling 1.5 × 1024³ bytes with storageType "gb" and storageLimit 10 give "1.50
     * GB / 10 GB", and any other storageType gives "3 BK / 10 BK".
     */
    private void updateStorageText() {
        if (BkupsMod.config == null) return;
        File rootGameDir = this.field_22787.field_1697;
        String configPath = BkupsMod.config.backupPath;
        File bkupsRoot = BkupsMod.resolvePath(rootGameDir, configPath);

        long totalBytes = 0;
        int totalFiles = 0;
        int favCount = 0;
        // Reset so a missing trash folder reports 0 rather than an old count.
        trashCount = 0;

        if (bkupsRoot.exists()) {
            String[] types = {"Manual", "Auto", "Exit"};
            for (String type : types) {
                File dir = new File(bkupsRoot, type);
                if (dir.exists()) {
                    File[] files = dir.listFiles((d, name) -> name.endsWith(".zip"));
                    // listFiles returns null when the path can't be listed, so that folder adds
                    // nothing.
                    if (files != null) {
                        for (File f : files) {
                            totalBytes += f.length();
                            totalFiles++;
                            if (f.getName().startsWith("[Fav]")) favCount++;
                        }
                    }
                }
            }
            File trashDir = new File(bkupsRoot, "trash");
            if (trashDir.exists()) {
                File[] tFiles = trashDir.listFiles((d, name) -> name.endsWith(".zip"));
                if (tFiles != null) trashCount = tFiles.length;
            }
        }

        // Compared without case, so "GB" and "gb" both pick the size display.
        if (BkupsMod.config.storageType.equalsIgnoreCase("gb")) {
            double currentGB = totalBytes / (1024.0 * 1024.0 * 1024.0);
            storageText = String.format("%s GB / %d GB", DF.format(currentGB), BkupsMod.config.storageLimit);
        } else {
            storageText = String.format("%d BK / %d BK", totalFiles, BkupsMod.config.storageLimit);
        }

        favoritesText = favCount + " \u2b50";
        trashCountText = trashCount + " BK";
    }

    private class_2561 getFilterText() {
        class_2561 prefix = class_2561.method_43471("text.bkups.filter.prefix");
        class_2561 typeText;
        // Any value outside 1 to 4, including 0, falls through to the uncolored "all" label.
        switch (filterMode) {
            case 1: typeText = class_2561.method_43471("text.bkups.filter.manual").method_27694(s -> s.method_36139(0x55FF55)); break;
            case 2: typeText = class_2561.method_43471("text.bkups.filter.auto").method_27694(s -> s.method_36139(0x55FFFF)); break;
            case 3: typeText = class_2561.method_43471("text.bkups.filter.exit").method_27694(s -> s.method_36139(0xFF5555)); break;
            case 4: typeText = class_2561.method_43471("text.bkups.filter.legacy").method_27694(s -> s.method_36139(0xAAAAAA)); break;
            default: typeText = class_2561.method_43471("text.bkups.filter.all"); break;
        }
        return prefix.method_27661().method_10852(typeText);
    }

    @Override
    public void method_25419() {
        try { this.field_22787.field_1690.method_57702().method_41748(this.originalBlur); } catch (Exception ignored) {}

        // A class_526 parent is not reopened as it stands: a fresh class_526 built on a new
        // class_442 is shown instead.
        if (this.parent instanceof class_526) {
            this.field_22787.method_1507(new class_526(new class_442()));
        } else {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // O fundo é desenhado em method_25394
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draws the dimmed backdrop that method_25420 leaves out, before the list so the rows sit
        // on top of it.
        guiGraphics.method_25296(0, 0, this.field_22789, this.field_22790, 0xC0101010, 0xD0101010);
        // Resets the shader tint to plain white so the list and text don't draw with a color left
        // over from earlier drawing.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        this.list.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 16777215);

        // The info text starts 230 pixels left of center, to the left of the search box at 95
        // pixels left of center.
        int leftAlignX = this.field_22789 / 2 - 230;
        int topY = 30;

        // Trash view shows only the trash count; the storage and favorites lines appear only in
        // the normal view.
        if (showingTrash) {
            int colorTrash = 0xFF5555;
            guiGraphics.method_25303(this.field_22793, trashCountText, leftAlignX, topY + 6, colorTrash);

            int trashW = this.field_22793.method_1727(trashCountText);
            // The trash count, and so its tooltip area, is 6 pixels lower than the storage text.
            if (mouseX >= leftAlignX && mouseX <= leftAlignX + trashW && mouseY >= topY + 6 && mouseY <= topY + 16) {
                guiGraphics.method_51438(this.field_22793, class_2561.method_43471("text.bkups.gui.trash_tooltip"), mouseX, mouseY);
            }
        } else {
            int colorStorage = 0xAAAAAA;
            int colorFav = 0xFFAA00;

            guiGraphics.method_25303(this.field_22793, storageText, leftAlignX, topY, colorStorage);
            guiGraphics.method_25303(this.field_22793, favoritesText, leftAlignX, topY + 12, colorFav);

            int storageW = this.field_22793.method_1727(storageText);
            // The hover box spans the text's measured width and 10 pixels of height from its top.
            if (mouseX >= leftAlignX && mouseX <= leftAlignX + storageW && mouseY >= topY && mouseY <= topY + 10) {
                guiGraphics.method_51438(this.field_22793, class_2561.method_43471("text.bkups.tooltip.storage_hint"), mouseX, mouseY);
            }
            int favW = this.field_22793.method_1727(favoritesText);
            if (mouseX >= leftAlignX && mouseX <= leftAlignX + favW && mouseY >= topY + 12 && mouseY <= topY + 22) {
                // This hint is passed through method_1728 with a width of 200 before drawing,
                // unlike the single-text storage tooltip.
                guiGraphics.method_51447(this.field_22793, this.field_22793.method_1728(class_2561.method_43471("text.bkups.tooltip.favorites_hint"), 200), mouseX, mouseY);
            }
        }

        // Drawn after the list and texts so the translucent overlay covers them while the restore
        // thread runs.
        if (this.isRestoring) {
            guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);
            guiGraphics.method_27534(this.field_22793, class_2561.method_43471("text.bkups.gui.restoring_overlay"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFF55);
        }
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * A header row counts as no selection, so all three entry actions are turned off for it.
     */
    public void updateButtonStatus() {
        BackupEntry selected = this.list.method_25334();
        boolean hasSelection = selected != null && !(selected instanceof HeaderEntry);

        this.restoreButton.field_22763 = hasSelection && !isRestoring;
        this.deleteButton.field_22763 = hasSelection && !isRestoring;
        this.favoriteButton.field_22763 = hasSelection && !isRestoring;

        // Trash files can't be favorited, so in trash mode the favorite button stays off even with
        // a selection.
        if (showingTrash) {
            this.restoreButton.method_25355(class_2561.method_43471("text.bkups.gui.recover"));
            this.favoriteButton.field_22763 = false;
        } else {
            this.restoreButton.method_25355(class_2561.method_43471("text.bkups.gui.restore"));
        }
    }

    private void toggleFavorite(BackupEntry entry) {
        if (entry instanceof HeaderEntry) return;
        File file = entry.file;
        String name = file.getName();
        // The marker is five characters, so stripping uses substring(5), e.g. "[Fav]w.zip" to
        // "w.zip" and back to "[Fav]w.zip" on the next toggle.
        String newName = name.startsWith("[Fav]") ? name.substring(5) : "[Fav]" + name;
        File dest = new File(file.getParentFile(), newName);
        // If the rename fails nothing is reloaded and no message is shown.
        if (file.renameTo(dest)) {
            list.reloadBackups(searchBox.method_1882(), filterMode, showingTrash, isTreeView);
            updateStorageText();
        }
    }

    private void confirmDelete(BackupEntry entry) {
        if (entry instanceof HeaderEntry) return;
        boolean trashEnabled = BkupsMod.config != null && BkupsMod.config.trashEnabled;
        // A file already in a folder named "trash" is deleted for good even when the trash is
        // enabled.
        boolean isInTrash = entry.file.getParentFile().getName().equals("trash");

        class_2561 title = class_2561.method_43471("text.bkups.gui.confirm_delete_title");
        // The dialog text tells the user whether the file will move to the trash or be removed
        // permanently, using the same test as the callback.
        class_2561 message = trashEnabled && !isInTrash ? class_2561.method_43469("text.bkups.gui.confirm_delete_trash_desc", entry.file.getName()) : class_2561.method_43469("text.bkups.gui.confirm_delete_desc", entry.file.getName());

        // The callback runs for both answers and always ends by reopening this screen.
        class_410 confirmScreen = new class_410(confirmed -> {
            if (confirmed) {
                if (trashEnabled && !isInTrash) {
                    // The trash is the one under the backup root, for legacy backups too, e.g.
                    // <backup root>/Manual/x.zip goes to <backup root>/trash/x.zip.
                    File trashDir = new File(BkupsMod.resolvePath(this.field_22787.field_1697, BkupsMod.config.backupPath), "trash");
                    if (!trashDir.exists()) trashDir.mkdirs();
                    File dest = new File(trashDir, entry.file.getName());
                    // An earlier trashed file with the same name is removed so the newer one takes
                    // its place.
                    if (dest.exists()) dest.delete();
                    if (entry.file.renameTo(dest)) {
                        list.reloadBackups(searchBox.method_1882(), filterMode, showingTrash, isTreeView);
                        updateStorageText();
                    }
                } else {
                    // Permanent removal; on failure the list is left as it was.
                    if (entry.file.delete()) {
                        list.reloadBackups(searchBox.method_1882(), filterMode, showingTrash, isTreeView);
                        updateStorageText();
                    }
                }
            }
            this.field_22787.method_1507(this);
        }, title, message, class_5244.field_24336, class_5244.field_24337);
        this.field_22787.method_1507(confirmScreen);
    }

    /**
     * The target folder comes from a marker in the name, checked as _Auto_, then _Exit_, then
     * _Manual_, and defaults to Manual when none is present, so a name such as "w_Exit_1.zip" goes
     * back to Exit and a legacy "w.zip" ends up in Manual.
     */
    private void recoverFile(File file) {
        String name = file.getName();
        String destFolder = "Manual";
        if (name.contains("_Auto_")) destFolder = "Auto";
        else if (name.contains("_Exit_")) destFolder = "Exit";
        else if (name.contains("_Manual_")) destFolder = "Manual";

        File rootGameDir = this.field_22787.field_1697;
        String configPath = BkupsMod.config != null ? BkupsMod.config.backupPath : "bkups";
        File bkupsRoot = BkupsMod.resolvePath(rootGameDir, configPath);
        File destDir = new File(bkupsRoot, destFolder);
        if (!destDir.exists()) destDir.mkdirs();

        File destFile = new File(destDir, name);
        // A file that already exists at the destination is never overwritten; the trashed copy
        // just stays where it is.
        if (destFile.exists()) return;

        if (file.renameTo(destFile)) {
            list.reloadBackups(searchBox.method_1882(), filterMode, showingTrash, isTreeView);
            updateStorageText();
        }
    }

    /**
     * Buttons are disabled at once on the render thread, before the thread starts, so a second
     * click can't start another restore.
     */
    private void startRestoreProcess(File backupFile, class_4185 button) {
        this.isRestoring = true;
        button.method_25355(class_2561.method_43471("text.bkups.gui.restoring_btn"));
        button.field_22763 = false;
        deleteButton.field_22763 = false;
        favoriteButton.field_22763 = false;

        // Both outcomes reset isRestoring, the label and the buttons through field_22787.execute,
        // so screen state is only changed on the client thread.
        new Thread(() -> {
            try {
                performRestore(backupFile);
                // On success no message is shown; on failure a class_410 shows the exception
                // message and its callback returns to this screen.
                this.field_22787.execute(() -> {
                    this.isRestoring = false;
                    button.method_25355(class_2561.method_43471("text.bkups.gui.restore"));
                    updateButtonStatus();
                });
            } catch (Exception e) {
                e.printStackTrace();
                this.field_22787.execute(() -> {
                    this.isRestoring = false;
                    button.method_25355(class_2561.method_43471("text.bkups.gui.restore"));
                    updateButtonStatus();
                    this.field_22787.method_1507(new class_410(b -> this.field_22787.method_1507(this),
                            class_2561.method_43471("text.bkups.gui.error_title"),
                            class_2561.method_43469("text.bkups.gui.error_restore", e.getMessage()),
                            class_5244.field_44914, class_5244.field_24335));
                });
            }
        }).start();
    }

    /**
     * Derives a new world folder name from the zip name and never reuses an existing folder. For
     * example "[Fav][R2]_bk_World_Auto.zip" gives filename "[R2]_bk_World_Auto", level 2 and
     * suffix "_Auto"; the base is stripped to "World", giving "[R2]_World_Auto", or
     * "[R3]_World_Auto" if that one is taken. A name with no level tag such as "World_Exit.zip"
     * starts at "[R1]_World_Exit".
     */
    private void performRestore(File backupFile) throws Exception {
        String filename = backupFile.getName().replace(".zip", "").replace("[Fav]", "");

        int rLevelInZip = 0;
        Matcher m = Pattern.compile("^\\[R(\\d+)\\]_").matcher(filename);
        if (m.find()) {
            rLevelInZip = Integer.parseInt(m.group(1));
        }

        // No tag, or a tag of R0, starts the search at level 1.
        int targetR = (rLevelInZip == 0) ? 1 : rLevelInZip;

        // Only a trailing _YYYY-MM-DD_hh-mm-ss stamp is removed here, so the type marker can then
        // be tested as the end of the name.
        String baseName = filename.replaceAll("_\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}$", "");
        String suffix = "_Restored";

        if (baseName.endsWith("_Manual")) suffix = "_Manual";
        else if (baseName.endsWith("_Auto")) suffix = "_Auto";
        else if (baseName.endsWith("_Exit")) suffix = "_Exit";
        else {
            // Fallback when the marker is not at the end, e.g. "World_Manual_3" still gets
            // "_Manual"; with no marker at all the suffix stays "_Restored".
            if (filename.contains("_Manual")) suffix = "_Manual";
            else if (filename.contains("_Auto")) suffix = "_Auto";
            else if (filename.contains("_Exit")) suffix = "_Exit";
        }

        // Removes the type marker and an optional numeric tail, e.g. "World_Manual_3" becomes
        // "World".
        baseName = baseName.replaceAll("_(Manual|Auto|Exit|Restored)(_\\d+)?$", "");
        baseName = baseName.replaceAll("^\\[R\\d+\\]_", "");
        if (baseName.startsWith("bk_")) baseName = baseName.substring(3);

        File savesDir = new File(this.field_22787.field_1697, "saves");
        File targetDir;
        int currentRCheck = targetR;
        // Raises the level one step at a time until the folder name is free, so restoring the same
        // zip twice gives two separate worlds.
        do {
            String folderName = String.format("[R%d]_%s%s", currentRCheck, baseName, suffix);
            targetDir = new File(savesDir, folderName);
            if(targetDir.exists()) currentRCheck++;
        } while(targetDir.exists());

        // The folder is created by extraction, then its layout is adjusted, then the session.lock
        // copied from the zip is deleted.
        ZipUtils.unzip(backupFile.toPath(), targetDir.toPath());
        ZipUtils.fixWorldFolderStructure(targetDir.toPath());
        new File(targetDir, "session.lock").delete();
    }

    @Environment(EnvType.CLIENT)
    class BackupList extends class_4280<BackupEntry> {
        public BackupList(class_310 minecraft) {
            // Sized from the outer screen's width and height, so it must be built in method_25426
            // after those are set.
            super(minecraft, BackupSelectionScreen.this.field_22789, BackupSelectionScreen.this.field_22790 - 105, 60, 36);
        }

        /**
         * Clears all rows first, so each call shows exactly what is on disk now. In trash mode
         * only the trash folder is read and typeFilter is ignored; otherwise the type folders and
         * the legacy "backups" folder are read as shouldCheck allows.
         */
        public void reloadBackups(String filterText, int typeFilter, boolean showTrash, boolean treeView) {
            this.method_25339();
            File rootGameDir = this.field_22740.field_1697;
            String configPath = BkupsMod.config != null ? BkupsMod.config.backupPath : "bkups";
            File bkupsRoot = BkupsMod.resolvePath(rootGameDir, configPath);
            File legacyRoot = new File(rootGameDir, "backups");

            List<File> found = new ArrayList<>();
            // The search is case-insensitive, and an empty search matches every zip because every
            // name contains "".
            String lowerFilter = filterText.toLowerCase();

            String[] bkupsFolders = {"Manual", "Exit", "Auto"};
            if (bkupsRoot.exists()) {
                if (showTrash) {
                    addFilesFromDir(new File(bkupsRoot, "trash"), found, lowerFilter);
                } else {
                    for (String type : bkupsFolders) {
                        if (shouldCheck(type, typeFilter)) addFilesFromDir(new File(bkupsRoot, type), found, lowerFilter);
                    }
                }
            }

            // The legacy folder sits in the game directory itself, so it is read even when the
            // backup root does not exist.
            if (!showTrash && shouldCheck("Legacy", typeFilter)) addFilesFromDir(legacyRoot, found, lowerFilter);

            // Tree view groups files by BkupsMod.getCleanName of the name without ".zip" and puts
            // one HeaderEntry before each group's indented rows.
            if (treeView) {
                Map<String, List<File>> groups = new HashMap<>();

                for(File f : found) {
                    String cleanName = BkupsMod.getCleanName(f.getName().replace(".zip", ""));
                    groups.computeIfAbsent(cleanName, k -> new ArrayList<>()).add(f);
                }

                List<Map.Entry<String, List<File>>> sortedGroups = new ArrayList<>(groups.entrySet());
                // Groups are ordered newest first by their most recent file; a group always holds
                // at least one file, so the 0 fallback is not reached.
                sortedGroups.sort((e1, e2) -> {
                    long max1 = e1.getValue().stream().mapToLong(File::lastModified).max().orElse(0L);
                    long max2 = e2.getValue().stream().mapToLong(File::lastModified).max().orElse(0L);
                    return Long.compare(max2, max1);
                });

                for (Map.Entry<String, List<File>> entry : sortedGroups) {
                    this.method_25321(new HeaderEntry(entry.getKey()));

                    // Within a group, and in the flat list, files are also sorted newest first by
                    // modification time.
                    entry.getValue().sort((f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
                    for(File f : entry.getValue()) {
                        this.method_25321(new BackupEntry(f, true));
                    }
                }
            } else {
                found.sort((f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
                for(File f : found) this.method_25321(new BackupEntry(f, false));
            }
            this.method_44382(0.0D);
        }

        /**
         * Each nonzero filter admits exactly one folder type, e.g. filter 2 admits only "Auto" and
         * filter 4 only "Legacy"; filter 0 admits all.
         */
        private boolean shouldCheck(String type, int filter) {
            if (filter == 0) return true;
            if (filter == 1 && type.equals("Manual")) return true;
            if (filter == 2 && type.equals("Auto")) return true;
            if (filter == 3 && type.equals("Exit")) return true;
            if (filter == 4 && type.equals("Legacy")) return true;
            return false;
        }

        /**
         * Adds only zip files whose lowercased name contains the already lowercased filter; a
         * missing folder adds nothing.
         */
        private void addFilesFromDir(File dir, List<File> list, String filter) {
            if (dir.exists()) {
                File[] files = dir.listFiles((d, name) -> name.endsWith(".zip") && name.toLowerCase().contains(filter));
                if (files != null) Collections.addAll(list, files);
            }
        }

        @Override public int method_25322() { return 300; }
        /**
         * Places the scrollbar 160 pixels right of the list's center.
         */
        protected int getScrollbarPosition() { return this.field_22758 / 2 + 160; }

        @Nullable
        @Override
        public class_364 method_25399() {
            return super.method_25336();
        }
    }

    @Environment(EnvType.CLIENT)
    class HeaderEntry extends BackupEntry {
        private final String headerName;

        public HeaderEntry(String name) {
            super(null, false);
            this.headerName = name;
        }

        @Override
        public void method_25343(class_332 graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            // Translucent bar inset 2 pixels from the top and bottom of the row.
            graphics.method_25294(left, top + 2, left + width, top + height - 2, 0x44000000);
            // The name is bold through the "§l" code and centered; its top is (height - 8) / 2
            // below the row top, e.g. top + 14 for a 36-pixel row.
            graphics.method_25300(class_310.method_1551().field_1772, "\u00a7l" + headerName, left + width / 2, top + (height - 8) / 2, 0xFFFFFF);
        }
        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) { return false; }
    }

    @Environment(EnvType.CLIENT)
    class BackupEntry extends class_4280.class_4281<BackupEntry> {
        /**
         * Null only for HeaderEntry; the methods below check it before using it.
         */
        final File file;
        private final String line1;
        /**
         * Not final because the constructor appends the restore level to it after building it.
         */
        private String line2;
        private final int color;
        private long lastClickTime;
        private final boolean indented;

        public BackupEntry(File file, boolean indented) {
            this.file = file;
            this.indented = indented;

            // Header rows get empty text and color 0 and return before any file is read.
            if (file == null) {
                this.line1 = "";
                this.line2 = "";
                this.color = 0;
                return;
            }

            String typeLabel = "UNKNOWN";
            int c = 0xAAAAAA;
            String path = file.getParent();

            // The type comes from how the parent path ends, checked in this order; any other
            // folder, such as the legacy one, is labelled LEGACY.
            if (path.endsWith("trash")) { typeLabel = "TRASH"; c = 0xAA0000; }
            else if (path.endsWith("Manual")) { typeLabel = "MANUAL"; c = 0x55FF55; }
            else if (path.endsWith("Exit")) { typeLabel = "EXIT"; c = 0xFF5555; }
            else if (path.endsWith("Auto")) { typeLabel = "AUTO"; c = 0x55FFFF; }
            else typeLabel = "LEGACY";

            this.color = c;

            String dateStr = new SimpleDateFormat("dd/MM/yy HH:mm").format(new Date(file.lastModified()));
            String rawName = file.getName().replace(".zip", "");

            boolean isFav = rawName.startsWith("[Fav]");
            String nameForParsing = rawName.replace("[Fav]", "");

            long sizeBytes = file.length();
            String sizeStr;
            // At least 1 GiB shows two decimals in GB; smaller sizes show whole MB rounded down,
            // e.g. 1.5 MiB shows "1 MB" and anything under 1 MiB shows "0 MB".
            if (sizeBytes >= 1024 * 1024 * 1024) {
                sizeStr = String.format("%.2f GB", sizeBytes / (1024.0 * 1024.0 * 1024.0));
            } else {
                sizeStr = String.format("%d MB", sizeBytes / (1024 * 1024));
            }

            // Strips the trailing stamp, then the type marker, then the level tag, e.g.
            // "[R3]_World_Manual" becomes "World"; unlike performRestore, a "bk_" prefix is kept.
            String cleanName = nameForParsing.replaceAll("_\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}$", "").replaceAll("_(Manual|Auto|Exit)$", "").replaceAll("^\\[R\\d+\\]_", "");

            // Favorites get a star in the "§6" color, and "§r" resets the style before the name.
            this.line1 = (isFav ? "\u00a76\u2b50\u00a7r " : "") + cleanName;

            this.line2 = String.format("[%s] %s - %s", typeLabel, dateStr, sizeStr);

            // The level is read from the name after the favorite marker is removed, adding for
            // example " | R3".
            Matcher m = Pattern.compile("^\\[R(\\d+)\\]_").matcher(nameForParsing);
            if (m.find()) {
                line2 += " | R" + m.group(1);
            }
        }

        @Override
        public void method_25343(class_332 graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
            if (file == null) return;
            // Rows inside a tree group are shifted 20 pixels right of the header.
            int xOffset = indented ? 20 : 0;

            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

            graphics.method_25290(
                    class_1921::method_62277,
                    BackupSelectionScreen.DEFAULT_ICON,
                    left + xOffset, top,
                    0.0F, 0.0F,
                    32, 32,
                    32, 32
            );

            // Text starts 35 pixels after the icon's left edge, past the 32-pixel icon.
            graphics.method_25303(class_310.method_1551().field_1772, this.line1, left + xOffset + 35, top + 2, 0xFFFFFF);
            graphics.method_25303(class_310.method_1551().field_1772, this.line2, left + xOffset + 35, top + 14, this.color);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Every click selects this row and refreshes the buttons before the double-click
            // check.
            if (file == null) return false;

            BackupSelectionScreen.this.list.method_25313(this);
            BackupSelectionScreen.this.updateButtonStatus();

            // A second click within 250 ms of the last recorded one recovers in trash mode or
            // restores otherwise, unless a restore is already running; the restore uses
            // restoreButton as the button to relabel.
            if (System.currentTimeMillis() - this.lastClickTime < 250L) {
                if (!BackupSelectionScreen.this.isRestoring) {
                    if (BackupSelectionScreen.this.showingTrash) BackupSelectionScreen.this.recoverFile(this.file);
                    else BackupSelectionScreen.this.startRestoreProcess(this.file, BackupSelectionScreen.this.restoreButton);
                }
                return true;
            }
            // The time is recorded only for a single click; lastClickTime starts at 0, so the
            // first click on a row never counts as a double click.
            this.lastClickTime = System.currentTimeMillis();
            return true;
        }

        @Override
        public class_2561 method_37006() { return class_2561.method_43470(line1); }
    }
}
