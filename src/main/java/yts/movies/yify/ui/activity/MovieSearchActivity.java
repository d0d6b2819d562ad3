/*
 * Provides a search screen: the user types a query and presses the keyboard's search action, and a
 * MovieFragment built from that query replaces whatever is in the fragment container. The screen
 * also preloads an interstitial ad and shows it on a search if it has loaded. The soft keyboard is
 * hidden at start and after each search attempt.
 */
package yts.movies.yify.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import yts.movies.yify.R;
import yts.movies.yify.ui.fragment.MovieFragment;
import yts.movies.yify.util.Device;

public class MovieSearchActivity extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fresco must be initialized before any SimpleDraweeView is inflated, so this runs ahead
        // of super.onCreate, which may restore fragments, and ahead of setContentView.
        Fresco.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A null title keeps the action bar from showing the app name, leaving the toolbar's own
        // views in view.
        getSupportActionBar().setTitle(null);


        ImageButton toolbarBack = (ImageButton) findViewById(R.id.toolbarBack);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final EditText editSearch = (EditText) findViewById(R.id.editSearch);
        // Focus is cleared and the keyboard hidden so the screen opens without the keyboard
        // covering the results.
        editSearch.clearFocus();
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; other actions return false so the widget's
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // An empty query only shows a toast and leaves the current results in place.
                    if (editSearch.getText().toString().length() > 0) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager
                                .beginTransaction();
                        Bundle bundle = new Bundle();
                        // The fragment receives the genre key set to "Search" plus the query text
                        // under key_search.
                        bundle.putString(getString(R.string.key_genre), "Search");
                        bundle.putString(getString(R.string.key_search), editSearch.getText().toString());
                        MovieFragment movieDefaultFragment = MovieFragment.newInstance(bundle);
                        // replace removes the previous results fragment, so only the latest search
                        // is shown.
                        fragmentTransaction.replace(R.id.fragmentContainer, movieDefaultFragment);
                        fragmentTransaction.commit();

                    } else {
                        Device.showToastMessage(MovieSearchActivity.this, "Please Enter a Query.");
                    }
                    // The keyboard is dismissed whether or not a search ran.
                    editSearch.clearFocus();
                    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);

                    handled = true;
                }
                return handled;
            }
        });
    }
}
