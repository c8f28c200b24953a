/*
 * Shows the user's saved favorite links in a two-column grid and opens a detail screen for the
 * item the user taps. When its view is created it reads the remote config map and wires the views.
 * Only when the device is online does it possibly load a banner and fill the grid from
 * FavoriteManager's favorite links; offline it shows the connection-failed layout instead. A tap
 * shows the loading indicator, raises the stored link-open counter, remembers the movie in
 * selectedMovie and sends a request through MovieRequester whose answer arrives in movieCallback.
 * The handler that receives a string parses it with MovieParser and starts MovieDetailActivity;
 * the other two handlers only clear the loading state.
 */
package com.telratix.pokemongui.UI.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import a.a.a.a.e_2;

import com.cjj.MaterialRefreshLayout;
import com.entertainment.hdmoviesfree.R;
import com.telratix.pokemongui.Adapter.MovieGridAdapter;
import com.telratix.pokemongui.Control.FavoriteManager;
import com.telratix.pokemongui.Control.MovieParser;
import com.telratix.pokemongui.Control.PreferenceHelper;
import com.telratix.pokemongui.MyApplication;
import com.telratix.pokemongui.Model.Movie;
import com.telratix.pokemongui.UI.Activity.MovieDetailActivity;
import com.telratix.pokemongui.api.MovieRequester;
import com.telratix.pokemongui.listener.ItemClickListener;
import com.telratix.pokemongui.util.Logger;
import com.telratix.pokemongui.util.network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class FavoriteLinkFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set on each tap before the request goes out and read back in the string handler, so the
     * detail screen gets the tapped item; a second tap before the answer arrives overwrites it.
     */
    private Movie selectedMovie;

    // TODO: Rename and change types of parameters
    private String param1;
    private String param2;
    private boolean loaded = false;
    private int page = 1;
    private MovieGridAdapter adapter;
    private ArrayList<Movie> movies;
    /**
     * Latest request started by loadLink, kept so y can cancel it; a new tap replaces it without
     * cancelling the earlier one.
     */
    private com.e.a.a.a_2 request;
    /**
     * Remote config map; its values are cast with (int) at the threshold checks, so each key read
     * there must map to an Integer.
     */
    private HashMap<String, Object> settings;
    private MaterialRefreshLayout refreshLayout;
    private TextView announcementText;
    private View announcementLayout;
    private View connectionFailedView;
    private View noFavoriteView;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private ProgressBar progressBar;
    private LinearLayout bannerLayout;
    /**
     * Whatever the ad manager returns for the banner; it stays null unless a banner was loaded,
     * and y uses that to decide whether to destroy it.
     */
    private Object adHandle;

    public FavoriteLinkFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FavoriteLinkFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static FavoriteLinkFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle so they survive fragment recreation and are read back in
        // onCreate.
        FavoriteLinkFragment fragment = new FavoriteLinkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favorite_other_server, container, false);
        // May be null; then the banner and popup checks are skipped, but the grid still loads.
        settings = MyApplication.getInstance().getRemoteConfig();

        bannerLayout = view.findViewById(R.id.layout_banner);
        bannerLayout.setVisibility(View.GONE);

        announcementText = view.findViewById(R.id.tv_announcement);
        announcementLayout = view.findViewById(R.id.layout_annoutcement);
        connectionFailedView = view.findViewById(R.id.layout_connection_failed);
        noFavoriteView = view.findViewById(R.id.layout_no_favorite_video);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setVisibility(View.VISIBLE);

        progressBar = view.findViewById(R.id.progress);

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setVisibility(View.VISIBLE);
        // Pull-to-refresh and load-more are both off; loadMovies reads the whole favorites list at
        // once.
        refreshLayout.setSwipe(false);
        refreshLayout.setLoadMore(false);

        // Offline, the grid is never filled and no banner is requested; only the connection-failed
        // layout appears.
        if (!NetworkUtils.isOnline(getActivity())) {
            refreshLayout.setLoadMore(false);
            progressBar.setVisibility(View.GONE);
            connectionFailedView.setVisibility(View.VISIBLE);
        }else {
            if (settings != null) {
                // The banner appears once the favorite count reaches the configured number, e.g.
                // with a setting of 5, five favorites show it and four leave it GONE as set above.
                if (PreferenceHelper.getFavoriteCount(getContext()) >= (int)settings.get("Admob_Banner_Favorite_Number")) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    adHandle = MyApplication.getInstance().getAdManager().loadBanner(bannerLayout);
                }
            }
            loadMovies();
            refreshLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void loadMovies(){
        progressBar.setVisibility(View.GONE);
        // Re-reads the favorites and builds a fresh adapter on every call; onResume calls this
        // too, so returning to the fragment reflects added or removed favorites.
        movies = FavoriteManager.getInstance().getFavoriteLinks(getContext());

        // A null or empty list swaps the grid for the no-favorite layout.
        if (movies != null && movies.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noFavoriteView.setVisibility(View.GONE);

            adapter = new MovieGridAdapter(getContext(), movies, new ItemClickListener<Movie>() {
                @Override
                public void onItemClick(Movie movie) {

                    showLoading(getContext());
                    // Counts one per tap; onResume compares this count against
                    // Admob_Popup_Favorite_Value.
                    PreferenceHelper.setLinkOpenCount(getContext(), PreferenceHelper.getLinkOpenCount(getContext()) + 1);
                    selectedMovie = movie;
                    loadLink(movie.getLink());

                }

                @Override
                public void onItemClick(View view, int position, Movie movie) {

                }
            });


            recyclerView.setAdapter(adapter);

        } else {
            recyclerView.setVisibility(View.GONE);
            noFavoriteView.setVisibility(View.VISIBLE);
        }
    }

    private void loadLink(String link){
        Logger.info("nvkhoa", "link === " + link);
        // The loading shown by the tap is cleared only inside movieCallback's handlers.
        request = MovieRequester.request(getContext(), link, movieCallback);
    }

    // The detail page arrives as plain text, so it is handled in the string failure callback
    protected com.e.a.a.f movieCallback = new com.e.a.a.f() {

        @Override
        public void a(int statusCode, e_2[] headers, JSONObject response) {
            // This handler gets a JSONObject; it only logs it and clears the loading state, with
            // no navigation.
            Logger.debug("nvkhoa", "Get MovieDetai Success === " + response.toString());
            progressBar.setVisibility(View.GONE);
            finishLoading();
            refreshLayout.e();
            refreshLayout.f();
        }

        @Override
        public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
            // Only this handler opens a screen: the response text is parsed into the detail model
            // and sent along with the tapped item under "model".
            Intent intent = new Intent(getContext(), MovieDetailActivity.class);
            intent.putExtra("movie", MovieParser.parse(responseString));
            intent .putExtra("model", selectedMovie);
            getContext().startActivity(intent);
            progressBar.setVisibility(View.GONE);
            finishLoading();
            refreshLayout.e();
            refreshLayout.f();

        }

        @Override
        public void a(int statusCode, e_2[] headers, Throwable throwable, JSONObject errorResponse) {
            Logger.debug("nvkhoa", "Get MovieList fail2");
            progressBar.setVisibility(View.GONE);
            finishLoading();
            refreshLayout.e();
            refreshLayout.f();
        }


    };

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(tag, "onResume");
        // Offline, the grid is not reloaded and the counter is left as it is.
        if (NetworkUtils.isOnline(getActivity())) {
            loadMovies();
            if (settings != null) {
                // All three must hold: e.g. with a value of 3, after three taps, enough favorites
                // and a ready interstitial, the counter goes back to 0 and counting starts again.
                if (PreferenceHelper.getLinkOpenCount(getActivity()) >= (int)settings.get("Admob_Popup_Favorite_Value")
                        && PreferenceHelper.getFavoriteCount(getContext()) >= (int)settings.get("Admob_Popup_Favorite_Number")
                        && MyApplication.getInstance().getAdManager().isInterstitialReady()
                        ) {
                    PreferenceHelper.setLinkOpenCount(getActivity(), 0);

                }
            }
        }

    }

    @Override
    public void x() {
        super.x();
    }

    @Override
    public void y() {

        // The banner is released only if one was loaded in onCreateView.
        if (adHandle != null)
            MyApplication.getInstance().getAdManager().destroyBanner(adHandle);
        // A favorite still loading is cancelled, so its answer never reaches the gone fragment.
        if (request != null)
            request.cancel(true);
        super.y();
    }
}
