/*
 * Shows the details of one movie passed in the launching intent and offers its first two torrents
 * for download. onCreate reads the parcelable movie, inflates the layout and starts loading an
 * interstitial ad. onCreateViews depends on that movie and fills in the poster, rating, runtime,
 * year, genres and description. It also wires each torrent row to a magnet link or a
 * DownloadManager download. Magnet links open through an ACTION_VIEW intent and fall back to the
 * clipboard when no app handles them.
 */
package yts.movies.yify.ui.activity;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.net.URLEncoder;

import yts.movies.yify.R;
import yts.movies.yify.base.BaseAppCompactActivity;
import yts.movies.yify.model.Movies;
import yts.movies.yify.model.TorrentModel;
import yts.movies.yify.util.Device;
import yts.movies.yify.util.DisplayUtils;
import yts.movies.yify.util.Utils;

public class MovieDetailsActivity extends BaseAppCompactActivity {

    /**
     * Set from the intent extras in onCreate; onCreateViews reads it without a null check, so the
     * launcher must supply the movie extra.
     */
    private Movies movieDetails;
    /**
     * Loading starts once in onCreate so the ad can be ready by the time a download button is
     * pressed.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Download service handle, fetched again on each download click before enqueueing.
     */
    public DownloadManager dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extras key is the string resource list_movie, so the launching code must store
            // the movie under that same key.
            movieDetails = bundle.getParcelable(getString(R.string.list_movie));
        }

        setContentView(R.layout.activity_movie_details);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        ImageView toolbarBack = (ImageView) findViewById(R.id.toolbarBack);
        toolbarBack.setVisibility(View.VISIBLE);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.tittle_movie_details));
    }

    @Override
    protected void onCreateViews(DisplayUtils displayUtils) {

        SimpleDraweeView imageViewBcakground = (SimpleDraweeView) findViewById(R.id.imageViewBcakground);
        imageViewBcakground.setImageURI(Uri.parse(movieDetails.background_image));

        TextView textMovieTittle = (TextView) findViewById(R.id.textMovieTittle);
        SimpleDraweeView imageMovie = (SimpleDraweeView) findViewById(R.id.imageMovie);

        // Poster width: a fifth of the screen on tablets, a third otherwise.
        int width;
        boolean isTablet;
        if (Utils.isTablet(this)) {
            isTablet = true;
            // A 2560-pixel-wide tablet gets 2560 / 5 = 512, minus the 30-pixel margin, so 482. A
            // 1080-pixel phone gets 1080 / 3 = 360 - 30 = 330.
            width = (int) (getScreenResolution(this) / 5f) - 30;
        } else {
            isTablet = false;
            width = (int) (getScreenResolution(this) / 3f) - 30;
        }
        // requestLayout only schedules a layout pass, so the width set just after it is still used
        // when that pass runs.
        imageMovie.requestLayout();
        imageMovie.getLayoutParams().width = width;
        // FIT_XY stretches the poster to the computed width without keeping its aspect ratio.
        imageMovie.setScaleType(ImageView.ScaleType.FIT_XY);
        textMovieTittle.setText(movieDetails.getTitle());

        // Tablets, with their wider poster, load the large cover; other devices load the medium
        // one.
        if (isTablet) {
            imageMovie.setImageURI(Uri.parse(movieDetails.getLarge_cover_image()));
        } else {
            imageMovie.setImageURI(Uri.parse(movieDetails.getMedium_cover_image()));
        }

        TextView textMovieRating = (TextView) findViewById(R.id.textMovieRating);
        TextView textGenre = (TextView) findViewById(R.id.textGenre);
        textMovieRating.setText(String.valueOf(movieDetails.getRating()));

        TextView textRuntime = (TextView) findViewById(R.id.textRuntime);
        // Runtime gets a fixed English suffix, so 118 becomes "118 Minutes".
        textRuntime.setText(movieDetails.getRuntime() + " Minutes");

        TextView textMovieYearContent = (TextView) findViewById(R.id.textMovieYearContent);
        textMovieYearContent.setText(String.valueOf(movieDetails.getYear()));

        StringBuilder builder = new StringBuilder();
        // Genres are joined with slashes: ["Action", "Drama"] gives "Action/Drama", and an empty
        // list leaves the text empty.
        for (int i = 0; i < movieDetails.getGenres().size(); i++) {

            if (i == 0) {
                builder.append(movieDetails.getGenres().get(i));
            } else {
                builder.append("/");
                builder.append(movieDetails.getGenres().get(i));
            }
        }
        textGenre.setText(builder);


        TextView buttonSeven = (TextView) findViewById(R.id.buttonSeven);
        ImageButton buttonSevenDownload = (ImageButton) findViewById(R.id.buttonSevenDownload);
        ImageButton buttonSevenMagnet = (ImageButton) findViewById(R.id.buttonSevenMagnet);

        TextView buttonTen = (TextView) findViewById(R.id.buttonTen);
        ImageButton buttonTenDownload = (ImageButton) findViewById(R.id.buttonTenDownload);
        ImageButton buttonTenMagnet = (ImageButton) findViewById(R.id.buttonTenMagnet);


        TextView textDescription = (TextView) findViewById(R.id.textDescription);
        textDescription.setText(movieDetails.getDescription_full());

        // Each torrent row becomes visible only when a torrent exists at its index: index 0 for
        // the buttonSeven row and index 1 for the buttonTen row. Entries after the second are
        // never shown. The label joins quality and size with " - ".
        if (movieDetails.getTorrents().size() > 0) {
            buttonSeven.setVisibility(View.VISIBLE);
            buttonSevenDownload.setVisibility(View.VISIBLE);
            buttonSevenMagnet.setVisibility(View.VISIBLE);
            buttonSeven.setText(movieDetails.getTorrents().get(0).getQuality() + " - " + movieDetails.getTorrents().get(0).getSize());
        }
        if (movieDetails.getTorrents().size() > 1) {
            buttonTen.setVisibility(View.VISIBLE);
            buttonTenDownload.setVisibility(View.VISIBLE);
            buttonTenMagnet.setVisibility(View.VISIBLE);
             buttonTen.setText(movieDetails.getTorrents().get(1).getQuality() + " - " + movieDetails.getTorrents().get(1).getSize());
        }



        buttonSevenMagnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is URL-encoded so spaces and ampersands cannot break the dn parameter;
                // "Up & Away" becomes "Up+%26+Away".
                String magnetic = getMagnetic(movieDetails.getTorrents().get(0).getHash(), URLEncoder.encode(movieDetails.getTitle()));
                // startTorrent throws when no installed app handles the magnet URI, which sends
                // control to the clipboard fallback below.
                try {
                    startTorrent(magnetic);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The magnet text goes onto the clipboard, labelled with the movie title, and
                    // a toast tells the user.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(movieDetails.getTitle(), magnetic);
                    clipboard.setPrimaryClip(clip);
                    Device.showToastMessage(MovieDetailsActivity.this , "You don't have any Torrent Client. The Magnet has been copied to the clipboard.");
                }
            }
        });
        buttonTenMagnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the first magnet button, but for the torrent at index 1.
                String magnetic = getMagnetic(movieDetails.getTorrents().get(1).getHash(), URLEncoder.encode(movieDetails.getTitle()));
                try {
                    startTorrent(magnetic);
                } catch (Exception e) {
                    e.printStackTrace();
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(movieDetails.getTitle(), magnetic);
                    clipboard.setPrimaryClip(clip);
                    Device.showToastMessage(MovieDetailsActivity.this , "You don't have any Torrent Client. The Magnet will be copied to the clipboard.");
                }
            }
        });


        buttonSevenDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ad is shown only if it has finished loading; the download is enqueued either
                // way, right after.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // The system service downloads the first torrent's file URL and shows a
                // notification while the transfer runs.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(movieDetails.getTorrents().get(0).getUrl()));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                // enqueue this request
                dm.enqueue(request);
            }
        });

        buttonTenDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // Same as the first download button, but with the URL of the torrent at index 1.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(movieDetails.getTorrents().get(1).getUrl()));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                // enqueue this request
                dm.enqueue(request);
            }
        });
        // Base class handling runs only after all views and listeners here are set up.
        super.onCreateViews(displayUtils);
    }


    private void startTorrent(String url) {
        // Hands the URI to whichever app handles ACTION_VIEW for it; startActivity throws if none
        // does, and the magnet buttons rely on that for their clipboard fallback.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Returns the default display's width in pixels as a float; callers divide it and then
     * truncate to int.
     */
    private static float getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Builds a magnet URI from the info hash, inserted as given, the display name, which callers
     * pass already encoded, and a fixed list of tracker URLs, each added as a tr parameter. With
     * hash "H" and title "Up+%26+Away" the result starts
     * "magnet:?xt=urn:btih:H&dn=Up+%26+Away&tr=".
     */
    private String getMagnetic(String hash, String title) {
        String magnet = "magnet:?xt=urn:btih:" + hash + "&dn=" + title + "" +
                "&tr=http://track.one:1234/announce" +
                "&tr=udp://track.two:80" +
                "&tr=udp://open.demonii.com:1337/announce" +
                "&tr=udp://tracker.openbittorrent.com:80" +
                "&tr=udp://tracker.coppersurfer.tk:6969" +
                "&tr=udp://glotorrents.pw:6969/announce" +
                "&tr=udp://tracker.opentrackr.org:1337/announce" +
                "&tr=udp://torrent.gresille.org:80/announce" +
                "&tr=udp://p4p.arenabg.com:1337" +
                "&tr=udp://tracker.leechers-paradise.org:6969";
        return magnet;
    }
}
