/*
 * Holds helpers that the tests chain together. grid finds a genre's RecyclerView through the
 * fragment argument. loaded and scrolledToEnd use waitFor until the adapter count changes, and
 * titles reads the cell text by binding every position. serverTitles fetches the same lists
 * straight from the API, so a test can compare the screen with the server.
 */
package yts.movies.yify;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import movieapi.MovieApiServer;
import yts.movies.yify.model.Movies;
import yts.movies.yify.model.MovieModel;
import yts.movies.yify.network.AsyncHttpHelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: waiting for requests, and reading the grids.
 */
public class TestScreens {

    /** Runs the main looper until the condition holds, as the app's requests answer on it. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Sets a ten-second deadline from now. The deadline is checked only while the condition is
        // false, so a condition that already holds returns at once without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives background request threads time to run; idle then runs whatever they
            // posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The grid of the MovieFragment whose genre is the given one. */
    public static RecyclerView grid(FragmentActivity activity, String genre) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments that the pager hasn't created yet aren't found, so callers switch to a
            // page before asking for its grid.
            if (genre.equals(fragment.getArguments().getString(activity.getString(R.string.key_genre)))) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recycleView);
            }
        }
        throw new AssertionError("no page " + genre);
    }

    /** Waits for the first page of the genre's grid, and gives its titles. */
    public static List<String> loaded(FragmentActivity activity, String genre) throws Exception {
        final RecyclerView grid = grid(activity, genre);
        // The page must already exist before this call, because the grid is looked up first and
        // only then watched.
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        return titles(grid);
    }

    /** Scrolls the grid to its end, as the user would, and waits for the next page to be appended. */
    public static List<String> scrolledToEnd(final RecyclerView grid) throws Exception {
        final int before = grid.getAdapter().getItemCount();
        // 100000 pixels overshoots any list and reaches the last cell, so the grid asks for the
        // next page. For example, 50 items grow to 62 once page 2 arrives.
        grid.scrollBy(0, 100000);
        waitFor(() -> grid.getAdapter().getItemCount() > before);
        return titles(grid);
    }

    /** The title that each cell of the grid shows, bound by the grid's own adapter. */
    public static List<String> titles(RecyclerView grid) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binding into fresh holders also covers positions that are off screen, which reading
            // the grid's children would miss.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.textTittle)).getText().toString());
        }
        return titles;
    }

    /** The long titles that the API server answers to the query, fetched directly. */
    public static List<String> serverTitles(String query) throws Exception {
        // Makes a blocking call on the test thread with no headers. The query string comes from
        // the caller, for example ?limit=50&page=2.
        String body = AsyncHttpHelper.getInstance().methodGet(MovieApiServer.local().host() + "/api/v2/list_movies.json" + query, null).getResponse();
        List<String> titles = new ArrayList<>();
        for (Movies movie : new Gson().fromJson(body, MovieModel.class).getData().getMovies()) {
            // These long titles are compared with cell text, so the tests expect the cells to show
            // title_long.
            titles.add(movie.getTitleLong());
        }
        return titles;
    }
}
