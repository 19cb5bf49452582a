/*
 * Gives two memory figures and trims other apps' background work. getAvailableMemory asks
 * ActivityManager. getTotalMemory parses the kernel's /proc/meminfo. cleanMemory walks the running
 * processes and asks the system to kill the background processes of each package found. The
 * methods share no state.
 */
package com.welrovan.sidebar.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class MemoryUtils {

    /**
     * Available memory in bytes.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * Total memory in bytes, from the MemTotal line of /proc/meminfo; 0 when it can't be read.
     */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // "MemTotal:  3809036 kB"
                    String[] parts = line.split("\\s+");
                    // The file reports kB, so 3809036 becomes 3,900,452,864 bytes. The split on
                    // whitespace puts the number at index 1.
                    return Long.parseLong(parts[1]) * 1024L;
                }
            }
        } catch (IOException e) {
            // fall through
        }
        // Reached when reading fails or when no line starts with MemTotal.
        return 0L;
    }

    /**
     * Ends the background processes of every running package except this app.
     */
    public static void cleanMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list means there is nothing to clean.
        if (processes == null) {
            return;
        }
        // This app's own package is skipped in every process's list, so its processes are left
        // running.
        String self = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            // One process can host several packages, and each is killed by name, so a package seen
            // in several processes is requested more than once.
            for (String pkg : process.pkgList) {
                if (!self.equals(pkg)) {
                    am.killBackgroundProcesses(pkg);
                }
            }
        }
    }
}
