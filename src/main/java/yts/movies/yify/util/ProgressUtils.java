/*
 * Keeps the context it is built with and exposes no methods.
 */
package yts.movies.yify.util;

import android.content.Context;

/**
 * Progress Utils: one per fragment, made by BaseFragment.
 *
 */
public class ProgressUtils {

    private Context context;

    public ProgressUtils(Context context) {
        this.context = context;
    }
}
