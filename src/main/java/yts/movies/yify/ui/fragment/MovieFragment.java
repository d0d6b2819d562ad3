/*
 * Shows a grid of movies for one category, fetching them page by page through RequestMovie and
 * adding each page to one list that backs MovieAdapter. The genre argument picks the query: a
 * search term, sort by download count, sort by rating, the page-only request for "Latest", or a
 * genre filter, each with 50 results per page. When the adapter reports load more, page is raised
 * by one and the same kind of query is sent again. onCreate must read the arguments before
 * onViewCreated runs initialize, which uses genre, and the progress card is shown or hidden by the
 * request callbacks.
 */
package yts.movies.yify.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import yts.movies.yify.R;
import yts.movies.yify.adapter.MovieAdapter;
import yts.movies.yify.model.MovieModel;
import yts.movies.yify.model.Movies;
import yts.movies.yify.network.model.ResponseModel;
import yts.movies.yify.request.RequestMovie;
import yts.movies.yify.util.Device;
import yts.movies.yify.util.OnLoadMoreListener;
import yts.movies.yify.util.Utils;

public class MovieFragment extends Fragment implements
        RequestMovie.Listener{


    /**
     * Variables
     */
    private String genre;
    private MovieAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so adding to it in onRequestMovieSuccess
     * changes what the grid shows.
     */
    private ArrayList<Movies> listMovies;
    private String search;
    /**
     * One-based and only ever increased: the first request asks for page 1 and the first load more
     * asks for page 2.
     */
    private int page = 1;
    private CardView containerProgress;


    /**
     * Views
     */
    RecyclerView recyclerView;


    public static MovieFragment newInstance(Bundle args) {

        MovieFragment movieFragment = new MovieFragment();
        movieFragment.setArguments(args);
        return movieFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments()!=null){

            // The keys are string resources resolved here, so the caller must store genre and
            // search under the same resource strings.
            genre = getArguments().getString(getString(R.string.key_genre));
            search = getArguments().getString(getString(R.string.key_search));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_movie,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initialize(view);
    }

    /**
     * Initialize
     * @param view
     */
    private void initialize(View view) {

        containerProgress = (CardView)view.findViewById(R.id.containerProgress);
        listMovies = new ArrayList<>();
        // This fragment is the listener, so results arrive in the onRequest callbacks below.
        RequestMovie requestMovie = new RequestMovie(getActivity(),MovieFragment.this);


        if(genre.equals("Search")){
            // For example, search "star wars" gives "?query_term=star%20wars&limit=50&page=1",
            // because Uri.encode turns the space into %20.
            requestMovie.request("?query_term="+Uri.encode(search)+"&limit=50&page="+page);

        }else if (genre.equals("Popular")){

            requestMovie.request("?sort_by=download_count&limit=50&page="+page);

        }else if (genre.equals("Top Rated")){

            requestMovie.request("?sort_by=rating&limit=50&page="+page);
        }else if (genre.equals("Latest")){

            // "Latest" uses the overload that takes only the page number, with no query string
            // built here.
            requestMovie.request(page);

        }else {

            // Any genre other than the four named ones is placed in the query as it is, without
            // encoding.
            requestMovie.request("?genre="+genre+"&limit=50&page="+page);
        }


        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager ;

        // Five columns when Utils.isTablet reports a large screen, otherwise three.
        if(Utils.isTablet(getActivity())){

            layoutManager = new GridLayoutManager(getActivity(),5);
            recyclerView.setLayoutManager(layoutManager);
        }else {

            layoutManager = new GridLayoutManager(getActivity(),3);
            recyclerView.setLayoutManager(layoutManager);
        }

        adapter = new MovieAdapter(getActivity(), recyclerView, listMovies);

        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Raised before the request is built, so the query asks for the page after the
                // last one requested.
                page = page+1;
                RequestMovie requestMovie = new RequestMovie(getActivity(),MovieFragment.this);
                if(genre.equals("Search")){

                    requestMovie.request("?query_term="+Uri.encode(search)+"&limit=50&page="+page);
                }else if (genre.equals("Popular")){

                    requestMovie.request("?sort_by=download_count&limit=50&page="+page);

                }else if (genre.equals("Top Rated")){

                    requestMovie.request("?sort_by=rating&limit=50&page="+page);
                }else if (genre.equals("Latest")){

                    requestMovie.request(page);

                }else {

                    requestMovie.request("?genre="+genre+"&limit=50&page="+page);
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRequestMovieSuccess(MovieModel responseModel) {

        // Adds the new movies after those already shown, so earlier pages stay in the grid.
        listMovies.addAll(responseModel.getData().getMovies());
        adapter.notifyDataSetChanged();
        // Called only after the new items are in the list and the adapter has been told of them.
        adapter.setLoaded();
    }

    @Override
    public void onRequestMovieError(ResponseModel responseModel) {

        // Shows the text of the error response as a toast.
        Device.showToastMessage(getActivity(),responseModel.getResponse());
    }

    @Override
    public void onRequestStarted(int requestId) {

            // The progress card is visible from the start of a request until onRequestCompleted or
            // onNetworkError hides it.
            containerProgress.setVisibility(View.VISIBLE);


    }

    @Override
    public void onRequestCompleted(int requestId) {

            containerProgress.setVisibility(View.GONE);

    }

    @Override
    public void onNetworkError(ResponseModel responseModel) {

        containerProgress.setVisibility(View.GONE);

    }
}
