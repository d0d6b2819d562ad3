/*
 * Builds prefixed log tags and writes debug messages; for example, makeLogTag("Main") gives
 * yify_Main.
 */
package yts.movies.yify.util;

import android.util.Log;

/**
 * Log Utils
 *
 */
public class LogUtils {

    private static final String LOG_PREFIX = "yify_";

    public static String makeLogTag(String name) {
        return LOG_PREFIX + name;
    }

    public static void LOGD(String tag, String message) {
        Log.d(tag, message);
    }
}
