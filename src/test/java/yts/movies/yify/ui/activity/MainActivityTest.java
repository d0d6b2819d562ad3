/*
 * Tests MainActivity against the local API server: the opening Latest page, paging on scroll, the
 * category pages and request failures. Each test builds a fresh activity and compares the grid
 * titles with titles fetched from the server for the query that page is expected to send. The
 * failure test stops the shared server, starts a second server on the same port, and then restarts
 * the shared one. The order of steps within that test therefore matters.
 */
package yts.movies.yify.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import movieapi.MovieApiServer;
import yts.movies.yify.R;
import yts.movies.yify.model.Movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yts.movies.yify.TestScreens.grid;
import static yts.movies.yify.TestScreens.loaded;
import static yts.movies.yify.TestScreens.scrolledToEnd;
import static yts.movies.yify.TestScreens.serverTitles;
import static yts.movies.yify.TestScreens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MovieApiServer server;

    @Before
    public void startServer() throws Exception {
        // Gets the shared server before every test. The failure test stops it and starts it again
        // in finally, so later tests can still reach it.
        server = MovieApiServer.local();
    }

    @Test
    public void opensOnLatestWithTheNewestMovies() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // The pager starts at position 0, which must be the Latest category.
        assertEquals("Latest", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        List<String> latest = loaded(activity, "Latest");
        // 50 is the page size the Latest query asks for.
        assertEquals(50, latest.size());
        // Latest sends only limit and page, with no sort or genre.
        assertEquals(serverTitles("?limit=50&page=1"), latest);
        final RecyclerView grid = grid(activity, "Latest");
        // The grid has three columns because the default test screen isn't large, so
        // Utils.isTablet returns false.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // A tap on a movie opens its details, with the movie as the extra.
        waitFor(() -> grid.getChildCount() > 0);
        // A click only works on a laid-out cell, which is why the test first waits for children.
        grid.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The extra is read under the list_movie key and compared by long title with the first
        // grid cell.
        assertEquals(latest.get(0), ((Movies) details.getParcelableExtra(activity.getString(R.string.list_movie))).getTitleLong());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> first = loaded(activity, "Latest");
        List<String> all = new ArrayList<>(first);
        all.addAll(serverTitles("?limit=50&page=2"));
        // 50 from page one plus 12 from page two: the server holds 62 movies in all, so page two
        // is a short last page.
        assertEquals(62, all.size());
        // The grid must hold both pages in order, not page two alone.
        assertEquals(all, scrolledToEnd(grid(activity, "Latest")));
    }

    @Test
    public void categoryPagesListWhatTheServerHoldsForThem() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Popular, at position 1, is next to the opening page, so the pager has already created it
        // without switching.
        assertEquals(serverTitles("?sort_by=download_count&limit=50&page=1"), loaded(activity, "Popular"));
        // Position 2 is beyond the neighbours the pager has created, so switching creates the Top
        // Rated fragment and sends its request.
        pager.setCurrentItem(2);
        assertEquals(serverTitles("?sort_by=rating&limit=50&page=1"), loaded(activity, "Top Rated"));
        pager.setCurrentItem(7);
        List<String> horror = loaded(activity, "Horror");
        assertEquals(serverTitles("?genre=Horror&limit=50&page=1"), horror);
        // Horror must list fewer titles than the unfiltered page, which shows that the genre
        // filter reached the server.
        assertTrue(horror.size() < serverTitles("?limit=50&page=1").size());
    }

    /** The progress card of the Latest page, beside its grid. */
    private static View latestCard(MainActivity activity) {
        // The card is a sibling of the grid within the fragment's layout.
        return ((View) grid(activity, "Latest").getParent()).findViewById(R.id.containerProgress);
    }

    @Test
    public void failedRequestsShowTheirMessageAndHideTheProgressCard() throws Exception {
        // With the server stopped, the connection fails and the page shows a message starting with
        // RESPONSE_ERROR.
        server.stop();
        try {
            MainActivity unreachable = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("RESPONSE_ERROR"));
            assertEquals(View.GONE, latestCard(unreachable).getVisibility());

            // Clears the last toast so that the next wait sees only the new one.
            ShadowToast.reset();
            // The handler blocks on this latch, so the request stays open while the test checks
            // that the card is still visible.
            final CountDownLatch answer = new CountDownLatch(1);
            // Binds the stopped server's port, so the app's requests reach this server without any
            // other change.
            HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(server.host()).getPort()), 0);
            failing.createContext("/", exchange -> {
                try {
                    answer.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                byte[] body = "Service Unavailable".getBytes("UTF-8");
                // Answers with a 503 that has a body. The app reads it from the error stream and
                // shows the body text as the message.
                exchange.sendResponseHeaders(503, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            failing.start();
            try {
                MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
                View card = latestCard(activity);
                assertEquals(View.VISIBLE, card.getVisibility());
                // Releases the handler only after the visible state has been checked.
                answer.countDown();
                waitFor(() -> ShadowToast.getLatestToast() != null && card.getVisibility() == View.GONE);
                assertEquals("Service Unavailable", ShadowToast.getTextOfLatestToast());
            } finally {
                // Stops at once so that the port is free before server.start runs in the outer
                // finally.
                failing.stop(0);
            }
        } finally {
            server.start();
        }

        ShadowToast.reset();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes Device.isConnectingToInternet return false. The toast is
        // expected right after setup, with no waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("NO_INTERNET_ERROR", ShadowToast.getTextOfLatestToast());
    }
}
