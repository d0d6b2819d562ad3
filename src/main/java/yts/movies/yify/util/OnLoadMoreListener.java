package yts.movies.yify.util;

/**
 * Load More Listener
 *
 */
public interface OnLoadMoreListener {
    /**
     * MovieFragment implements this to request and append the next page.
     */
    void onLoadMore();
}
