/*
 * exists treats a null path as missing; delete does not report whether the file was removed.
 */
package com.welrovan.theme.store.util;

import java.io.File;

/**
 * Checks and removes cached preview files.
 */
public final class CacheFileUtils {
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static void delete(String path) {
        new File(path).delete();
    }
}
