/*
 * Streams a zip archive entry by entry onto disk, reusing one 8 KB buffer for every file.
 */
package com.lorvilor.app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Unpacks the zip file into destDir (created if missing).
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        dest.mkdirs();
        // The trailing separator makes the prefix test below match only paths inside destDir, so a
        // sibling folder such as destDir2 does not pass.
        String root = dest.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dest, entry.getName());
                // An entry whose resolved path, after .. segments, falls outside destDir stops the
                // whole unzip with an IOException; files already written stay on disk.
                if (!file.getCanonicalPath().startsWith(root)) throw new IOException("Bad zip entry: " + entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made here because an archive need not list directory entries
                // before their files.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // copy reads the ZipInputStream only up to the end of the current entry, so
                    // each file gets just its own bytes.
                    copy(in, out, buffer);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
    }
}
