/*
 * Zip helpers for backups: zip packs a world folder's regular files into one archive, unzip writes
 * an archive's entries back under a folder, and fixWorldFolderStructure then lifts a world out of
 * a single wrapping folder so level.dat ends at the top.
 */
package com.bk.bkups;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /** Extracts every entry of the zip under targetDir. A file that is not a readable zip throws. */
    public static void unzip(Path zip, Path targetDir) throws IOException {
        try (ZipFile zipFile = new ZipFile(zip.toFile())) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                Path out = targetDir.resolve(entry.getName());
                if (entry.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parents are made for files too, as an archive need not list its folders.
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zipFile.getInputStream(entry)) {
                        // Without options Files.copy throws when the target exists, so unzip never
                        // overwrites.
                        Files.copy(in, out);
                    }
                }
            }
        }
    }

    /** Zips every file under sourceDir into zipFile, named as they stand under sourceDir. */
    public static void zip(Path sourceDir, Path zipFile) throws IOException {
        Files.createDirectories(zipFile.getParent());
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zipFile)); Stream<Path> files = Files.walk(sourceDir)) {
            // Only regular files go in, so empty folders are lost.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Entry names need '/', so Windows separators are swapped.
                out.putNextEntry(new ZipEntry(sourceDir.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, out);
                out.closeEntry();
            }
        }
    }

    /**
     * The game's own backups (<game dir>/backups) hold the world inside one folder. When level.dat
     * is not at the top of dir but in its only folder, that folder's contents move up into dir.
     */
    public static void fixWorldFolderStructure(Path dir) throws IOException {
        File[] children = dir.toFile().listFiles();
        // A dir holding only Old/level.dat ends with level.dat at its top; any other shape, or a
        // dir that cannot be listed, is left alone.
        if (Files.exists(dir.resolve("level.dat")) || children == null || children.length != 1
                || !new File(children[0], "level.dat").exists()) return;
        for (File file : children[0].listFiles()) {
            Files.move(file.toPath(), dir.resolve(file.getName()));
        }
        Files.delete(children[0].toPath());
    }
}
