/*
 * File-system helpers that create a fresh empty file (replacing any existing one), delete a path
 * and everything beneath it, and copy one stream into another. createFile and deleteFile take
 * string paths, while deleteRecursively and copyStream work on File and stream objects.
 */
package com.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static File createFile(String path) {
        File file = null;
        if (path.endsWith("/")) {
            Codec.log("FileHelper", "Error: " + path + " is a directory!!!");

            return null;
        }
        Codec.log("FileHelper", "FILE: " + path);

        File target = new File(path);
        try {
            if (!target.exists()) {
                // Parent directories are made from the text up to the last slash, e.g.
                // /sdcard/app/a.txt makes /sdcard/app/; a slash at index 0 means the parent is the
                // root, so that step is skipped.
                int last = path.lastIndexOf("/");
                if (last > 0) {
                    String dir = path.substring(0, last + 1);
                    File volume = new File(dir);
                    volume.mkdirs();
                }
            } else if (!target.delete()) {
                return null;
            }

            if (target.createNewFile()) {
                file = target;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException se) {
            se.printStackTrace();
        }
        return file;
    }

    public static void deleteFile(String filepath) {
        File file = new File(filepath);
        if (file.exists()) {
            deleteRecursively(file);
        }
    }

    public static void deleteRecursively(File f) {
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            // Children go first because a directory must be empty before its own delete can
            // succeed; the return value of delete is ignored.
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
        }
        f.delete();
    }

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] bytes = new byte[4096];
        int read;
        // Copies in 4096-byte chunks, flushing after each one, until read returns -1; neither
        // stream is closed, so the caller owns both.
        while ((read = is.read(bytes, 0, bytes.length)) != -1) {
            os.write(bytes, 0, read);
            os.flush();
        }
    }
}
