package com.bk.bkups;

import java.io.File;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BkupsMod implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("bkups");
    public static ModConfig config;

    @Override
    public void onInitialize() {
        config = ModConfig.load();
    }

    /** An absolute backupPath is used as it is; a relative one is taken under the game directory. */
    public static File resolvePath(File gameDir, String backupPath) {
        File path = new File(backupPath);
        return path.isAbsolute() ? path : new File(gameDir, backupPath);
    }

    /**
     * The world a backup belongs to, e.g. "[Fav][R2]_bk_World_Manual_2026-01-03_09-00-00" gives
     * "World": drops "[Fav]", a leading "[R<n>]_" and "bk_", the trailing timestamp, then the type
     * with its optional "_<digits>" counter.
     */
    public static String getCleanName(String nameWithoutZip) {
        return nameWithoutZip.replace("[Fav]", "")
                .replaceAll("^\\[R\\d+\\]_", "")
                .replaceAll("^bk_", "")
                .replaceAll("_\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}$", "")
                .replaceAll("_(Manual|Auto|Exit|Restored)(_\\d+)?$", "");
    }
}
