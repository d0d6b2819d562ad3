/*
 * Gives fragments a PreferenceData and a ProgressUtils, both built in onCreate from the host
 * activity, plus a helper that makes fixed-width, wrap-height LinearLayout params with margins.
 */
package yts.movies.yify.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import yts.movies.yify.data.PreferenceData;
import yts.movies.yify.util.ProgressUtils;

public class BaseFragment extends Fragment {
    protected PreferenceData _preferenceData;
    protected ProgressUtils _progressUtils;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Subclasses that override onCreate must call this first, before using either field.
        super.onCreate(savedInstanceState);
        _preferenceData = new PreferenceData(getActivity());
        _progressUtils = new ProgressUtils(getActivity());
    }

    /**
     * Horizontal margins are widthPadding and vertical ones widthPadding / dividend in integer
     * division: 10 and 3 give 3, and a dividend of zero throws ArithmeticException.
     */
    @NonNull
    protected LinearLayout.LayoutParams getLayoutParams(int width, int widthPadding, int dividend) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(widthPadding, widthPadding / dividend, widthPadding, widthPadding / dividend);
        return params;
    }
}
