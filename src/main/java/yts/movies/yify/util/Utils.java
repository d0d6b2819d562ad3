/*
 * Classifies screens by their size bucket.
 */
package yts.movies.yify.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Utils
 *
 */
public class Utils {

    /**
     * True on a large or extra large screen, where the grid shows five columns instead of three.
     */
    public static boolean isTablet(Context context) {
        // Masking keeps only the size bits. A phone reports SCREENLAYOUT_SIZE_NORMAL, which is
        // below LARGE, so isTablet returns false.
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
