/*
 * Sets up the toolbar, a search button and a ViewPager whose pages come from the categories string
 * array. The pager adapter makes one MovieFragment for each array entry and uses the same entry as
 * the tab title. Page order, page count and titles therefore all follow the array.
 */
package yts.movies.yify.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import yts.movies.yify.R;
import yts.movies.yify.ui.fragment.MovieFragment;

/**
 * Launcher: one page of movies per category, and a search button that opens MovieSearchActivity.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Only starts the search screen; the intent carries no extras.
        findViewById(R.id.buttonSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MovieSearchActivity.class));
            }
        });

        // Each category name is handed to its MovieFragment as the genre.
        final String[] categories = getResources().getStringArray(R.array.categories);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                // MovieFragment and the tests read the genre back under this same key_genre
                // string.
                bundle.putString(getString(R.string.key_genre), categories[position]);
                return MovieFragment.newInstance(bundle);
            }

            @Override
            public int getCount() {
                return categories.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories[position];
            }
        });
    }
}
