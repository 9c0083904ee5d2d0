/*
 * Identifies common image formats from a file's first 12 bytes and falls back to the file-name
 * extension for anything else.
 */
package com.rallarex.tomatoclock.tool.selectpic;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * Tells an image file's type from its first bytes ("jpg", "png", "gif", "bmp", "webp"); other
 * files fall back to their lower-case extension, or "" when they have none.
 */
public class FileTypeTool {

    public static String getFileType(String filePath) {
        byte[] head = new byte[12];
        int n = 0;
        try (InputStream in = new FileInputStream(filePath)) {
            // Any failure to open or read, a null path included, leaves n at 0, and an empty file
            // gives -1. Either way every signature check fails and the extension decides.
            n = in.read(head);
        } catch (Exception ignored) {
        }
        if (n >= 3 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8 && (head[2] & 0xff) == 0xFF) {
            return "jpg";
        }
        if (n >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if (n >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return "gif";
        }
        if (n >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        if (n >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return "webp";
        }
        int dot = filePath == null ? -1 : filePath.lastIndexOf('.');
        // The dot must come after the last '/', so "/a/b.Photo.JPG" gives "jpg" while
        // "/dir.d/file" gives "".
        return dot >= 0 && dot > filePath.lastIndexOf('/') ? filePath.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }
}
