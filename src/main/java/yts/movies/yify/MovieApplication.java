/*
 * Starts the Fresco image library once, when the app process begins and before any image view
 * loads.
 */
package yts.movies.yify;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class MovieApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize the Fresco image library
        Fresco.initialize(this);
    }
}
