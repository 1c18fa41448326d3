/*
 * Extracts a zip archive into a folder and refuses any entry whose resolved path leaves it.
 * Directory entries only become folders; each file entry gets its parent folders, is copied
 * through FileUtils.copy and joins the returned list in the order ZipFile lists the entries.
 */
package com.galvafen.teacher.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    /**
     * Extracts every entry of zipFile under destDir, keeping the entry paths, and returns the files
     * written.
     */
    public static List<File> unzip(File zipFile, File destDir) throws IOException {
        List<File> files = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            String destPath = destDir.getCanonicalPath();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(destDir, entry.getName());
                String outPath = out.getCanonicalPath();
                // Canonical paths resolve "..", so with destDir /data/out the entry "../out2/a"
                // becomes /data/out2/a, which starts with "/data/out" but not "/data/out/" and
                // throws; files already written stay on disk.
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Zip entry is outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // An existing file at that path is overwritten.
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    FileUtils.copy(in, os);
                }
                files.add(out);
            }
        }
        return files;
    }
}
