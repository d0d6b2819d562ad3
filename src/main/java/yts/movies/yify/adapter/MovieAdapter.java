/*
 * Feeds a scrolling list of movies to a RecyclerView, where a null entry in the list stands for a
 * loading row. The constructor attaches a scroll listener. Once the last visible row comes within
 * five of the item count, that listener calls the load-more listener and sets isLoading so it
 * fires once. The caller appends data and calls setLoaded to allow the next load. Each movie row
 * shows the long title and a cover image sized to a fraction of the screen width, and a click
 * opens the details screen with the tapped movie.
 */
package yts.movies.yify.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import yts.movies.yify.R;
import yts.movies.yify.model.Movies;
import yts.movies.yify.ui.activity.MovieDetailsActivity;
import yts.movies.yify.util.OnLoadMoreListener;
import yts.movies.yify.util.Utils;

public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder; a null list entry maps to
     * VIEW_TYPE_LOADING.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private Context context;
    private List<Movies> list;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * True from the moment a load is triggered until setLoaded is called; while it is true,
     * scrolling triggers no further load.
     */
    private boolean isLoading;
    /**
     * How many rows before the end a load starts: with 20 items and the last visible row at
     * position 15, the check 20 <= 15 + 5 passes and triggers a load.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    public MovieAdapter(Context context, RecyclerView mRecyclerView, List<Movies> list) {
        this.context = context;
        this.list = list;
        // The RecyclerView must already have a LinearLayoutManager or a subclass of it; any other
        // type fails this cast, and with no layout manager set the first scroll throws.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // This runs after the callback, so onLoadMore must not call setLoaded
                    // synchronously or the flag is set back to true here; it is also set when no
                    // listener is attached.
                    isLoading = true;
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
            holder = new MovieAdapterViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_loading_item, viewGroup, false);
            holder = new LoadingViewHolder(v);
        }
        return holder;
    }

    /**
     * Returns the default display's width in pixels as a float, used to size the cover images.
     */
    private static float getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MovieAdapterViewHolder) {
            MovieAdapterViewHolder movieAdapterViewHolder = (MovieAdapterViewHolder) holder;
            movieAdapterViewHolder.textTittle.setText(list.get(position).getTitleLong());
            // Tablets load the large cover and phones the medium one, matching the wider images
            // set up in the holder.
            if (movieAdapterViewHolder.isTablet) {
                movieAdapterViewHolder.imageMovie.setImageURI(Uri.parse(list.get(position).getLarge_cover_image()));
            } else {
                movieAdapterViewHolder.imageMovie.setImageURI(Uri.parse(list.get(position).getMedium_cover_image()));
            }
            movieAdapterViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MovieDetailsActivity.class);
                    // The position is read at click time rather than captured at bind time, so
                    // clicks stay correct after items shift. Movies is sent as a Parcelable. The
                    // receiver must use the same string resource as the key.
                    intent.putExtra(context.getString(R.string.list_movie), list.get(holder.getAdapterPosition()));
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof LoadingViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Call after the requested items have been added, so that the next scroll near the end can
     * trigger another load.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Inner, non-static class, so its constructor can read the adapter's context for the tablet
     * check and the screen width.
     */
    public class MovieAdapterViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView textTittle;
        private SimpleDraweeView imageMovie;
        private boolean isTablet;

        public MovieAdapterViewHolder(View v) {
            super(v);
            int width;
            if (Utils.isTablet(context)) {
                isTablet = true;
                // A fifth of the screen width on tablets and a third on phones, minus a fixed
                // pixel gap: a 1200-pixel tablet gives 1200 / 5 - 15 = 225, and a 1080-pixel phone
                // gives 1080 / 3 - 9 = 351.
                width = (int) (getScreenResolution(context) / 5) - 15;
            } else {
                isTablet = false;
                width = (int) (getScreenResolution(context) / 3) - 9;
            }
            container = (LinearLayout) v.findViewById(R.id.container);
            textTittle = (TextView) v.findViewById(R.id.textTittle);
            imageMovie = (SimpleDraweeView) v.findViewById(R.id.imageMovie);
            imageMovie.requestLayout();
            imageMovie.getLayoutParams().width = width;
            imageMovie.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Holds the spinner row shown for null list entries; binding leaves it unchanged.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
