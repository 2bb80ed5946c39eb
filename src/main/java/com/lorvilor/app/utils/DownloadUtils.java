/*
 * Process-wide static state for module downloads: the waiting page's URL and type, and a percent
 * per module type that updateProgress writes and getProgress reads.
 */
package com.lorvilor.app.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The H5 module downloads: the page waiting for its module (currentUrl of module currentType)
 * and the progress of each module.
 */
public class DownloadUtils {

    public static String currentUrl = "";
    public static String currentType = "";
    private static final Map<String, Integer> progresses = new HashMap<>();

    public static void updateProgress(String type, long progress, long total) {
        // A total of 0 or less counts as 0 percent; e.g. 512 of 2048 stores 25.
        progresses.put(type, total <= 0 ? 0 : (int) (progress * 100 / total));
    }

    /**
     * Percent 0-100 of the module's download.
     */
    public static int getProgress(String type) {
        Integer progress = progresses.get(type);
        return progress == null ? 0 : progress;
    }
}
