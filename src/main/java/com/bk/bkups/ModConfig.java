package com.bk.bkups;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {

    /**
     * Resolved once, when the class is first used, to bkups.json in the Fabric config directory.
     */
    private static final File CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("bkups.json").toFile();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Campos base con sus valores por defecto.
    public List<String> admins = new ArrayList<String>();
    public boolean autoEnabled = true;
    public int backupIntervalMinutes = 60;
    public boolean exitEnabled = true;
    public int minExitMinutes = 30;
    public boolean reminderEnabled = true;
    public int reminderHours = 3;
    public int storageLimit = 5;
    public String storageType = "gb";
    public String backupPath = "bkups";
    public boolean trashEnabled = true;
    public int trashLimit = 24;
    public String trashType = "hours";
    public String compression = "fast";
    public boolean hideManual = false;     // Por defecto, un backup manual NO se oculta
    public boolean soundManual = true;     // Por defecto, un backup manual SÍ hace sonido en el HUD
    public boolean hideAuto = false;       // Por defecto, un backup automatico NO se oculta
    public boolean soundAuto = true;       // Por defecto, un backup automatico SÍ hace sonido en el HUD
    public boolean showProgress = true;

    /**
     * Fields absent from the JSON keep the defaults above. A config read from disk is returned
     * without being written back; an empty or malformed file is replaced by the defaults.
     */
    public static ModConfig load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                ModConfig config = GSON.fromJson(reader, ModConfig.class);
                if (config != null) return config;
            } catch (IOException | JsonParseException e) {
                BkupsMod.LOGGER.error("No se pudo cargar la configuración, usando valores por defecto.", e);
            }
        }
        ModConfig config = new ModConfig();
        config.save();
        return config;
    }

    public void save() {
        // FileWriter truncates the file first; a failed write is only logged, so the file may be
        // left partial.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            BkupsMod.LOGGER.error("No se pudo guardar la configuración.", e);
        }
    }
}
