/*
 * Runs the real launcher screen end to end against the local API server. It builds MainActivity,
 * waits for the Latest page to fill, and then lets image loading settle by alternating real sleeps
 * with main looper time. It then prints the toolbar title, the tab strip labels and the visible
 * movie titles. Finally it draws the decor view twice into a bitmap and writes it out as a PNG.
 */
package yts.movies.yify;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.PagerTabStrip;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import movieapi.MovieApiServer;
import yts.movies.yify.ui.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, under Robolectric as the host (left out of the test run: mvn test -Dtest=MovieAppStart):
 * the API server on a free port of 127.0.0.1, then MainActivity; prints what the screen shows and
 * saves it as target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class MovieAppStart {

    @Test
    public void start() throws Exception {
        // Calls MovieApiServer.local() before the activity is built, so the server exists by the
        // time the first request goes out.
        System.out.println("API server: " + MovieApiServer.local().host());
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // first page requests begin here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestScreens.loaded(activity, "Latest");
        RecyclerView grid = TestScreens.grid(activity, "Latest");
        // Gives the covers time to arrive and be set on their views.
        for (int i = 0; i < 30; i++) {
            // The real sleep lets background work advance, while idleFor moves the main looper
            // clock forward 100 ms and runs whatever came due. Thirty rounds give about three
            // seconds of each.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        View screen = activity.getWindow().getDecorView();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.print("Tabs:");
        ViewGroup pager = (ViewGroup) screen.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The tab strip sits inside the ViewPager as a child view, and its own children are
            // the TextView labels.
            if (pager.getChildAt(i) instanceof PagerTabStrip) {
                PagerTabStrip strip = (PagerTabStrip) pager.getChildAt(i);
                for (int j = 0; j < strip.getChildCount(); j++) {
                    System.out.print(" [" + ((TextView) strip.getChildAt(j)).getText() + "]");
                }
            }
        }
        System.out.println();
        System.out.println("Movies on screen:");
        // Only laid-out cells are children of the grid, so this lists what fits on screen, not all
        // 50 loaded movies.
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.textTittle)).getText());
        }

        // Sized to the decor view as laid out under the w411dp-h731dp-xhdpi qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The first draw starts the covers' fade-in; the second, a second later, shows them.
        screen.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory doesn't exist; a Maven build creates it.
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
