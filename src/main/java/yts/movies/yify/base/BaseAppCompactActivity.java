/*
 * Routes every setContentView(int) call through a hook, so subclasses set up their views only
 * after the layout is inflated; the overloads that take a View don't reach the hook.
 */
package yts.movies.yify.base;

import android.support.v7.app.AppCompatActivity;

import yts.movies.yify.util.DisplayUtils;

/**
 * Subclasses find their views in onCreateViews, which runs as soon as the content view is set.
 */
public class BaseAppCompactActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onCreateViews(new DisplayUtils());
    }

    protected void onCreateViews(DisplayUtils displayUtils) {
    }
}
