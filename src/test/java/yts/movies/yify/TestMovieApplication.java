/*
 * Replaces the app's Fresco setup for tests. SoLoader must switch to test mode before
 * super.onCreate runs. The second Fresco.initialize comes after super.onCreate, so its
 * configuration with native code disabled is the one that stays.
 */
package yts.movies.yify;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

/**
 * The host's part under Robolectric, which has no native libraries for Fresco: SoLoader runs in
 * test mode, and Fresco is set up again with native code disabled.
 */
public class TestMovieApplication extends MovieApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
    }
}
