/*
 * Lists the user's favorite movies in a two-column grid and opens a tapped movie's detail screen
 * by loading its page in an AdvancedWebView and reading back the rendered HTML. A tap shows the
 * loading indicator, raises the link-open counter, stores selectedMovie, loads the page URL and
 * sets detailPending. When the page reaches the configured progress, or finishes when that setting
 * is -1, injected JavaScript hands the document HTML to JavascriptBridge.showHTML, which moves to
 * the UI thread and calls openDetail. openDetail clears detailPending, picks the parser and detail
 * activity matching the current source id, and starts that screen. onResume reloads the grid, and
 * y releases the banner and destroys the WebView.
 */
package com.telratix.pokemongui.UI.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.entertainment.hdmoviesfree.R;
import com.telratix.pokemongui.Adapter.MovieGridAdapter;
import com.telratix.pokemongui.Control.BathuMovieParser;
import com.telratix.pokemongui.Control.BiluMovieParser;
import com.telratix.pokemongui.Control.FavoriteManager;
import com.telratix.pokemongui.Control.FreeMovieParser;
import com.telratix.pokemongui.Control.PreferenceHelper;
import com.telratix.pokemongui.Control.VidcloundMovieParser;
import com.telratix.pokemongui.Control.WatchMovieParser;
import com.telratix.pokemongui.Control.WatchSeriesMovieParser;
import com.telratix.pokemongui.MyApplication;
import com.telratix.pokemongui.Model.Movie;
import com.telratix.pokemongui.UI.Activity.BathuMovieDetailActivity;
import com.telratix.pokemongui.UI.Activity.BiluMovieDetailActivity;
import com.telratix.pokemongui.UI.Activity.FreeMovieDetailActivity;
import com.telratix.pokemongui.UI.Activity.VidcloundMovieDetailActivity;
import com.telratix.pokemongui.UI.Activity.WatchMovieDetailActivity;
import com.telratix.pokemongui.UI.Activity.WatchSeriesMovieDetailActivity;
import com.telratix.pokemongui.listener.ItemClickListener;
import com.telratix.pokemongui.util.Logger;
import com.telratix.pokemongui.util.network.NetworkUtils;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoriteServerFragment extends BaseFragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set on each tap and attached under "model" in openDetail, so the detail screen receives the
     * movie that was tapped.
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
     * Loads the tapped movie's page; its HTML comes back only through the JavaScript bridge
     * registered in onCreateView.
     */
    private AdvancedWebView webView;
    /**
     * Remote config map; the WebView callbacks cast its
     * WATCH_MOVIE_WEBVIEW_PROGRESS_DETAIL_CHANGED value to int, so that key must map to an
     * Integer.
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
    private Object adHandle;
    /**
     * True from a tap until openDetail handles the first HTML delivery; the progress path can
     * deliver HTML several times for one page, and this flag lets only the first delivery open a
     * screen.
     */
    private boolean detailPending = false;

    public FavoriteServerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FavoriteServerFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static FavoriteServerFragment newInstance(String param1, String param2) {
        FavoriteServerFragment fragment = new FavoriteServerFragment();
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
        refreshLayout.setSwipe(false);
        refreshLayout.setLoadMore(false);


        webView = view.findViewById(R.id.webview);
        // The injected script calls window.HTMLOUT.showHTML, so the name given here must match it.
        webView.addJavascriptInterface(new JavascriptBridge(), "HTMLOUT");
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                    // With a setting of 80, every progress report of 80 or more (say 80, 95 and
                    // 100) injects the script and delivers HTML again; -1 turns this path off and
                    // leaves it to onPageFinished.
                    if (((int)settings.get("WATCH_MOVIE_WEBVIEW_PROGRESS_DETAIL_CHANGED")) != -1 && newProgress >= ((int)settings.get("WATCH_MOVIE_WEBVIEW_PROGRESS_DETAIL_CHANGED"))) {
                        // Sends the html element's inner markup, wrapped in head tags, to the
                        // bridge as one string.
                        webView.loadUrl("javascript:window.HTMLOUT.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    }
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Only with the -1 setting does the finished page trigger the HTML read, so the
                // two paths never both fire.
                if (((int)settings.get("WATCH_MOVIE_WEBVIEW_PROGRESS_DETAIL_CHANGED")) == -1)
                webView.loadUrl("javascript:window.HTMLOUT.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        if (!NetworkUtils.isOnline(getActivity())) {
            refreshLayout.setLoadMore(false);
            progressBar.setVisibility(View.GONE);
            connectionFailedView.setVisibility(View.VISIBLE);
        }else {
            if (settings != null) {
                // The banner appears once the favorite count reaches the configured number, e.g. a
                // setting of 5 needs five favorites.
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
        // Re-reads favorite movies and builds a fresh adapter each call, so onResume picks up
        // changes to the favorites.
        movies = FavoriteManager.getInstance().getFavoriteMovies(getContext());

        if (movies != null && movies.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noFavoriteView.setVisibility(View.GONE);

                adapter = new MovieGridAdapter(getContext(), movies, new ItemClickListener<Movie>() {
                    @Override
                    public void onItemClick(Movie movie) {

                        showLoading(getContext());
                        // Counts one per tap; onResume compares it against
                        // Admob_Popup_Favorite_Value.
                        PreferenceHelper.setLinkOpenCount(getContext(), PreferenceHelper.getLinkOpenCount(getContext()) + 1);
                            selectedMovie = movie;
                            loadPage(movie.getLink());
                            // openDetail reaches this fragment through runOnUiThread, so it runs
                            // after this tap handler returns and sees the flag already set.
                            detailPending = true;

                    }


                    @Override
                    public void onItemClick(View view, int position, Movie movie) {

                    }
                });
                // With 2 columns, type 1 items take one column (two per row) and type 2 items take
                // the whole row of 2.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // item type 2 takes the full row
                        switch (adapter.getItemType(position)) {
                            case 1:
                                return 1;
                            case 2:
                                return gridLayoutManager.getSpanCount();
                            default:
                                return -1;
                        }
                    }
                });
                recyclerView.setAdapter(adapter);

        } else {
            recyclerView.setVisibility(View.GONE);
            noFavoriteView.setVisibility(View.VISIBLE);
        }
    }

    private void loadPage(String url) {

        // Source 4 pages are opened at the episode view: link L becomes L + "/watching.html?ep=0";
        // other sources load the link as it is.
        if (MyApplication.getInstance().getSourceId() == 4)
            url = url + "/watching.html?ep=0";
        webView.loadUrl(url);

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(tag, "onResume");
        if (NetworkUtils.isOnline(getActivity())) {
            loadMovies();
            if (settings != null) {
                // When all three conditions hold, the tap counter is reset to 0 so counting starts
                // again.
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
        // A page still loading is stopped, so its HTML never reaches the gone fragment.
        webView.destroy();
        super.y();
    }

    // Parses the page HTML with the parser of the current source and opens its detail screen
    private void openDetail(String html) {

        try {

            // Later HTML deliveries for the same page find the flag false and do nothing.
            if (detailPending) {
                // Cleared before parsing, so a parse that throws is not retried on the next
                // delivery.
                detailPending = false;
                Intent intent = null;
                // Source ids 1, 3, 4, 5, 6 and 2 each map to their own parser and activity; any
                // other id leaves intent null, so no screen opens, though loading is still
                // cleared.
                if (MyApplication.getInstance().getSourceId() == 1) {
                    intent = new Intent(getContext(), BiluMovieDetailActivity.class);
                    intent.putExtra("movie", BiluMovieParser.parse(html));
                } else

                if (MyApplication.getInstance().getSourceId() == 3) {
                    intent = new Intent(getContext(), WatchMovieDetailActivity.class);
                    intent.putExtra("movie", WatchMovieParser.parse(html));
                } else

                if (MyApplication.getInstance().getSourceId() == 4) {
                    intent = new Intent(getContext(), FreeMovieDetailActivity.class);
                    intent.putExtra("movie", FreeMovieParser.parse(html));
                } else

                    if (MyApplication.getInstance().getSourceId() == 5) {
                        intent = new Intent(getContext(), WatchSeriesMovieDetailActivity.class);
                        intent.putExtra("movie", WatchSeriesMovieParser.parse(html));
                    } else

                        if (MyApplication.getInstance().getSourceId() == 6) {
                            intent = new Intent(getContext(), VidcloundMovieDetailActivity.class);
                            intent.putExtra("movie", VidcloundMovieParser.parse(html));
                        } else

                                if (MyApplication.getInstance().getSourceId() == 2) {
                                    intent = new Intent(getContext(), BathuMovieDetailActivity.class);
                                    intent.putExtra("movie", BathuMovieParser.parse(html));
                                }

                if (intent != null) {
                    // The raw page HTML is stored in preferences before the detail screen starts.
                    PreferenceHelper.saveSelectedLink(getContext(), html);
                    intent.putExtra("model", selectedMovie);

                    getContext().startActivity(intent);
                }
                progressBar.setVisibility(View.GONE);
                finishLoading();
            }
        } catch (Exception e) {
            // Any exception from parsing or starting the screen clears the loading state and is
            // only printed.
            progressBar.setVisibility(View.GONE);
            finishLoading();
            e.printStackTrace();
        }

    }

    // Receives the loaded page's HTML from the WebView
    class JavascriptBridge {
        @JavascriptInterface
        public void showHTML(final String html) {

            // Methods marked @JavascriptInterface are called on a WebView background thread, and
            // openDetail touches views and starts activities, so the work is moved to the UI
            // thread.
            getActivity().runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    openDetail(html);
                }
            });

        }
    }
}
