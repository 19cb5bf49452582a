/*
 * Deletes the file at the given path and returns File.delete's result.
 */
package com.gs8.launcher.util;

import java.io.File;

public class FileUtil {

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
