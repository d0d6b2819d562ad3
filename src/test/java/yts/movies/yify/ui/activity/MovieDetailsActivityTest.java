/*
 * Tests MovieDetailsActivity with a movie built from JSON and parcelled into an intent, as the
 * launcher would send it. It checks the labels and that only rows with a torrent show their
 * buttons. It also checks that the magnet button either opens a registered magnet handler or
 * copies the link and shows a toast. Finally it checks that the download buttons queue the torrent
 * URLs with DownloadManager.
 */
package yts.movies.yify.ui.activity;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import yts.movies.yify.R;
import yts.movies.yify.model.Movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailsActivityTest {

    /**
     * Two fixture torrents. The 1080p torrent's hash, together with the movie title, makes up the
     * expected magnet link.
     */
    private static final String TORRENT_720 = "{\"url\":\"http://host/t/1.torrent\",\"hash\":\"AAA111\",\"quality\":\"720p\",\"size\":\"800 MB\"}";
    private static final String TORRENT_1080 = "{\"url\":\"http://host/t/2.torrent\",\"hash\":\"BBB222\",\"quality\":\"1080p\",\"size\":\"1.6 GB\"}";

    /** Starts the screen as the grid does: the movie, parsed by Gson, travels parcelled in the intent. */
    private MovieDetailsActivity start(String torrents) {
        // The title contains &, so the magnet link must encode it; the expected text below has it
        // as %26.
        String json = "{\"title\":\"Night & Day\",\"title_long\":\"Night & Day (2001)\",\"year\":2001,\"rating\":7.5,"
                + "\"runtime\":118,\"genres\":[\"Action\",\"Drama\"],\"description_full\":\"Two friends.\","
                + "\"background_image\":\"http://host/b.png\",\"medium_cover_image\":\"http://host/m.png\","
                + "\"large_cover_image\":\"http://host/l.png\",\"torrents\":[" + torrents + "]}";
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, MovieDetailsActivity.class);
        intent.putExtra(context.getString(R.string.list_movie), new Gson().fromJson(json, Movies.class));
        // Writing the intent to a Parcel and reading it back runs Movies.writeToParcel and
        // CREATOR, so the activity gets a rebuilt movie rather than the parsed object.
        // setDataPosition(0) rewinds so that reading starts from the beginning.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // setup takes the activity to resumed, so its views are filled by the time this returns.
        return Robolectric.buildActivity(MovieDetailsActivity.class, received).setup().get();
    }

    private static String text(MovieDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMovieWithOneRowPerTorrent() {
        MovieDetailsActivity activity = start(TORRENT_720 + "," + TORRENT_1080);
        assertEquals("Night & Day", text(activity, R.id.textMovieTittle));
        // The float 7.5 is shown as the text 7.5.
        assertEquals("7.5", text(activity, R.id.textMovieRating));
        // Genres are joined with a slash.
        assertEquals("Action/Drama", text(activity, R.id.textGenre));
        assertEquals("118 Minutes", text(activity, R.id.textRuntime));
        assertEquals("2001", text(activity, R.id.textMovieYearContent));
        assertEquals("Two friends.", text(activity, R.id.textDescription));
        // Each torrent row reads as quality - size. The first torrent fills the Seven row and the
        // second fills the Ten row.
        assertEquals("720p - 800 MB", text(activity, R.id.buttonSeven));
        assertEquals("1080p - 1.6 GB", text(activity, R.id.buttonTen));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonTenMagnet).getVisibility());

        // With a single torrent, the second row's three buttons are gone, not merely empty.
        MovieDetailsActivity single = start(TORRENT_720);
        assertEquals(View.VISIBLE, single.findViewById(R.id.buttonSevenDownload).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.buttonTen).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.buttonTenDownload).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.buttonTenMagnet).getVisibility());
    }

    @Test
    public void magnetOpensTheTorrentClientOrGoesToTheClipboard() {
        // The expected prefix has the hash after btih and the title URL-encoded, with + for spaces
        // and %26 for &. Then comes tr= and whatever trackers follow, which is why the check uses
        // startsWith.
        String magnet = "magnet:?xt=urn:btih:BBB222&dn=Night+%26+Day&tr=";
        Application application = RuntimeEnvironment.getApplication();
        // With checkActivities on, Robolectric makes startActivity throw ActivityNotFoundException
        // when nothing handles the intent, and that drives the no-client branch.
        shadowOf(application).checkActivities(true);

        MovieDetailsActivity withoutClient = start(TORRENT_720 + "," + TORRENT_1080);
        withoutClient.findViewById(R.id.buttonTenMagnet).performClick();
        // Nothing was started; the link went to the clipboard instead.
        assertNull(shadowOf(withoutClient).getNextStartedActivity());
        ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(magnet));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You don't have any Torrent Client."));

        // A filter for VIEW on magnet URIs in the default category is what an implicit
        // startActivity needs in order to resolve.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("magnet");
        ComponentName client = new ComponentName("torrent.client", "torrent.client.Open");
        // Registers a client, so the same click now resolves and starts an activity.
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(client);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(client, filter);
        MovieDetailsActivity withClient = start(TORRENT_720 + "," + TORRENT_1080);
        withClient.findViewById(R.id.buttonTenMagnet).performClick();
        Intent started = shadowOf(withClient).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString().startsWith(magnet));
    }

    @Test
    public void downloadHandsTheTorrentToTheDownloadManager() {
        MovieDetailsActivity activity = start(TORRENT_720 + "," + TORRENT_1080);
        activity.findViewById(R.id.buttonSevenDownload).performClick();
        activity.findViewById(R.id.buttonTenDownload).performClick();
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Requests are recorded in click order: index 0 is the 720p file and index 1 the 1080p
        // one.
        assertEquals("http://host/t/1.torrent", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        assertEquals("http://host/t/2.torrent", shadowOf(shadowOf(dm).getRequest(1)).getUri().toString());
    }
}
