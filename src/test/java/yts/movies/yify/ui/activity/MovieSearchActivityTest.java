/*
 * Tests the search screen as reached through the launcher's button. A query fills the Search grid
 * with the server's matches, an empty query only shows a toast, and back finishes the screen. A
 * broad query pages on scroll in the same way as the category grids.
 */
package yts.movies.yify.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import movieapi.MovieApiServer;
import yts.movies.yify.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yts.movies.yify.TestScreens.grid;
import static yts.movies.yify.TestScreens.loaded;
import static yts.movies.yify.TestScreens.scrolledToEnd;
import static yts.movies.yify.TestScreens.serverTitles;
import static yts.movies.yify.TestScreens.titles;

@RunWith(RobolectricTestRunner.class)
public class MovieSearchActivityTest {

    /** Opens the search screen from the launcher's search button. */
    private static MovieSearchActivity open() throws Exception {
        // The server must be up before MainActivity starts its own page requests.
        MovieApiServer.local();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.buttonSearch).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieSearchActivity.class.getName(), intent.getComponent().getClassName());
        // Built with the intent that the button started, so the search screen gets exactly what
        // the launcher sends.
        return Robolectric.buildActivity(MovieSearchActivity.class, intent).setup().get();
    }

    private static void search(MovieSearchActivity activity, String query) {
        EditText editSearch = (EditText) activity.findViewById(R.id.editSearch);
        editSearch.setText(query);
        // Acts like pressing the keyboard's search key; idle then runs the work posted to the main
        // looper.
        editSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchShowsTheMatchingMoviesAndAnEmptyQueryAToast() throws Exception {
        MovieSearchActivity activity = open();
        search(activity, "night");
        // The search grid's fragment carries Search as its genre argument.
        List<String> found = loaded(activity, "Search");
        // The server holds four titles that match night.
        assertEquals(4, found.size());
        assertEquals(serverTitles("?query_term=night&limit=50&page=1"), found);
        for (String title : found) {
            // The match is case-insensitive, because the check lowercases each title first.
            assertTrue(title, title.toLowerCase().contains("night"));
        }

        search(activity, "");
        assertEquals("Please Enter a Query.", ShadowToast.getTextOfLatestToast());
        // The empty query leaves the earlier results in place.
        assertEquals(found, titles(grid(activity, "Search")));

        activity.findViewById(R.id.toolbarBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingASearchToTheEndAppendsTheNextPage() throws Exception {
        MovieSearchActivity activity = open();
        // A single letter matches more than one page, so there is a second page to append.
        search(activity, "E");
        List<String> all = new ArrayList<>(loaded(activity, "Search"));
        all.addAll(serverTitles("?query_term=E&limit=50&page=2"));
        assertTrue(all.size() > 50);
        assertEquals(all, scrolledToEnd(grid(activity, "Search")));
    }
}
