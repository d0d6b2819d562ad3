package yts.movies.yify.util;

/**
 * Display Utils: handed to BaseAppCompactActivity.onCreateViews once the content view is set.
 *
 */
public class DisplayUtils {
}
