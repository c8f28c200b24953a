/*
 * Robolectric tests that drive MainActivity's two favorite fragments from stored data to detail
 * screens: they write the preference file the app reads, build activities, read the grid rows and
 * tap items. Page loads are driven by calling the WebView shadow's clients and the HTMLOUT
 * JavaScript bridge by hand. Link requests go to a local HttpServer, and the loading dialog a tap
 * shows is polled until it closes. Settings are changed by putting values into MyApplication's
 * cached config map.
 */
package com.telratix.pokemongui.UI.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entertainment.hdmoviesfree.R;
import com.sun.net.httpserver.HttpServer;
import com.telratix.pokemongui.Control.FavoriteManager;
import com.telratix.pokemongui.Control.MovieParser;
import com.telratix.pokemongui.Control.PreferenceHelper;
import com.telratix.pokemongui.Model.Movie;
import com.telratix.pokemongui.MyApplication;
import com.telratix.pokemongui.UI.Activity.BiluMovieDetailActivity;
import com.telratix.pokemongui.UI.Activity.FreeMovieDetailActivity;
import com.telratix.pokemongui.UI.Activity.MainActivity;
import com.telratix.pokemongui.UI.Activity.MovieDetailActivity;

import im.delight.android.webview.AdvancedWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Semaphore;

@RunWith(RobolectricTestRunner.class)
public class FavoriteScreensTest {
    /**
     * PAGE has og:title but no og:description, so parse gives the title "Heat" and takes "A
     * heist." from the description meta tag; the <title> goes unused.
     */
    private static final String PAGE = "<html><head><title>Heat (1995)</title>"
            + "<meta property=\"og:title\" content=\"Heat\"><meta name=\"description\" content=\"A heist.\"></head></html>";

    /**
     * Replaces the whole list under key. Each entry is titled "Title of " plus its link, e.g.
     * "Title of m0", and commit finishes writing before the activity is built.
     */
    private static void store(String key, String... links) throws Exception {
        JSONArray array = new JSONArray();
        for (String link : links)
            array.put(new JSONObject().put("title", "Title of " + link).put("link", link).put("image", ""));
        RuntimeEnvironment.getApplication().getSharedPreferences("hdmoviesfree", Context.MODE_PRIVATE)
                .edit().putString(key, array.toString()).commit();
    }

    private static void setting(String key, int value) {
        // The int is boxed to Integer, as getSourceId's cast needs, and only reads made after this
        // call see it.
        MyApplication.getInstance().getRemoteConfig().put(key, value);
    }

    private static View view(Activity activity, int container, int id) {
        // Both fragments use the same ids, such as recycler_view, so lookups start from one
        // container.
        return activity.findViewById(container).findViewById(id);
    }

    // Row sizes of the grid, then the item titles
    private static String grid(Activity activity, int container) {
        ViewGroup grid = (ViewGroup) view(activity, container, R.id.recycler_view);
        StringBuilder rows = new StringBuilder();
        StringBuilder titles = new StringBuilder();
        for (int r = 0; r < grid.getChildCount(); r++) {
            // Each child of the RecyclerView is a row LinearLayout, and each row child is an item
            // view that the cast takes to be a TextView.
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            rows.append(row.getChildCount());
            for (int i = 0; i < row.getChildCount(); i++)
                titles.append(',').append(((TextView) row.getChildAt(i)).getText());
        }
        // Three items at two spans per row give rows of 2 and 1, hence "21,Title of m0,Title of
        // m1,Title of m2".
        return rows + titles.toString();
    }

    private static void tap(Activity activity, int container, int row, int item) {
        // performClick runs the listener set in onBindViewHolder for that item.
        ViewGroup grid = (ViewGroup) view(activity, container, R.id.recycler_view);
        ((ViewGroup) grid.getChildAt(row)).getChildAt(item).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mainActivityShowsBothFavoriteGrids() throws Exception {
        store(FavoriteManager.FAVORITE_MOVIES, "m0", "m1", "m2");
        store(FavoriteManager.FAVORITE_LINKS, "l0");
        // setup runs create, start and resume, so both fragments are attached and their grids
        // filled.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("21,Title of m0,Title of m1,Title of m2", grid(activity, R.id.container_server));
        assertEquals("1,Title of l0", grid(activity, R.id.container_link));
        // With movies stored, the empty-state layout in the movie container must be hidden.
        assertEquals(View.GONE, view(activity, R.id.container_server, R.id.layout_no_favorite_video).getVisibility());
    }

    @Test
    public void noFavoritesAndOfflineShowTheirViews() throws Exception {
        // Only a link is stored, so the movie container must show its no-favorite layout and hide
        // its grid.
        store(FavoriteManager.FAVORITE_LINKS, "l0");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, view(activity, R.id.container_server, R.id.layout_no_favorite_video).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.container_server, R.id.recycler_view).getVisibility());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network NetworkUtils.isOnline is false. A freshly built activity must
        // then show connection-failed and an empty grid, even though a link is stored.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, view(activity, R.id.container_link, R.id.layout_connection_failed).getVisibility());
        assertEquals("", grid(activity, R.id.container_link));
    }

    @Test
    public void tappedMovieOpensItsSourceDetailFromThePageHtml() throws Exception {
        // With default settings, this source is expected to route to BiluMovieDetailActivity.
        store(FavoriteManager.FAVORITE_MOVIES, "http://movies.test/heat");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdvancedWebView webView = (AdvancedWebView) view(activity, R.id.container_server, R.id.webview);
        ShadowWebView shadowWebView = shadowOf(webView);

        // The tap must show the loading dialog, raise the open counter from 0 to 1 and load the
        // stored link itself.
        tap(activity, R.id.container_server, 0, 0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(1, PreferenceHelper.getLinkOpenCount(activity));
        assertEquals("http://movies.test/heat", shadowWebView.getLastLoadedUrl());

        // Finishing the load must issue a javascript: URL calling HTMLOUT.showHTML; the test then
        // feeds PAGE to that bridge directly.
        shadowWebView.getWebViewClient().onPageFinished(webView, "http://movies.test/heat");
        assertTrue(shadowWebView.getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.showHTML("));
        ((FavoriteServerFragment.JavascriptBridge) shadowWebView.getJavascriptInterface("HTMLOUT")).showHTML(PAGE);

        // The bridge must start the detail screen with the tapped favorite as "model", store the
        // page HTML as selected_link and close the dialog.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BiluMovieDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Title of http://movies.test/heat", ((Movie) intent.getSerializableExtra("model")).getTitle());
        assertEquals(PAGE, activity.getSharedPreferences("hdmoviesfree", Context.MODE_PRIVATE).getString("selected_link", null));
        assertFalse(loading.isShowing());

        Activity detail = Robolectric.buildActivity(BiluMovieDetailActivity.class, intent).setup().get();
        assertEquals("Heat", text(detail, R.id.tv_title));
        assertEquals("A heist.", text(detail, R.id.tv_description));
    }

    @Test
    public void sourceFourLoadsWatchingPageAndOnlyFirstHtmlOpensOnProgress() throws Exception {
        store(FavoriteManager.FAVORITE_MOVIES, "http://movies.test/heat");
        // Source 4 with a threshold of 70 switches to a watching page whose HTML is taken on load
        // progress, not on page finish.
        setting("Source_Id", 4);
        setting("WATCH_MOVIE_WEBVIEW_PROGRESS_DETAIL_CHANGED", 70);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = controller.get();
        AdvancedWebView webView = (AdvancedWebView) view(activity, R.id.container_server, R.id.webview);
        ShadowWebView shadowWebView = shadowOf(webView);

        tap(activity, R.id.container_server, 0, 0);
        // The tapped link with "/watching.html?ep=0" appended.
        String page = "http://movies.test/heat/watching.html?ep=0";
        assertEquals(page, shadowWebView.getLastLoadedUrl());
        // At 69, below the threshold, and on page finish, nothing may load, so the URL stays
        // unchanged.
        shadowWebView.getWebChromeClient().onProgressChanged(webView, 69);
        shadowWebView.getWebViewClient().onPageFinished(webView, page);
        assertEquals(page, shadowWebView.getLastLoadedUrl());
        // Exactly 70 must trigger the javascript: load, so reaching the threshold counts.
        shadowWebView.getWebChromeClient().onProgressChanged(webView, 70);
        assertTrue(shadowWebView.getLastLoadedUrl().startsWith("javascript:"));

        FavoriteServerFragment.JavascriptBridge bridge = (FavoriteServerFragment.JavascriptBridge) shadowWebView.getJavascriptInterface("HTMLOUT");
        // Two HTML callbacks for one tap must start one FreeMovieDetailActivity and nothing more.
        bridge.showHTML(PAGE);
        bridge.showHTML(PAGE);
        assertEquals(FreeMovieDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Leaving the screen stops a page still loading
        tap(activity, R.id.container_server, 0, 0);
        // A second tap starts another load; destroying the activity must destroy the WebView.
        controller.pause().stop().destroy();
        assertTrue(shadowWebView.wasDestroyCalled());
    }

    @Test
    public void tappedLinkOpensDetailForHtmlBodyAndNothingForJson() throws Exception {
        // No permits, so the /slow handler blocks until release, keeping that request pending
        // while the test leaves the screen.
        Semaphore left = new Semaphore(0);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/slow"))
                left.acquireUninterruptibly();
            // /json answers a JSON object; every other path answers PAGE as HTML.
            boolean json = exchange.getRequestURI().getPath().equals("/json");
            byte[] body = (json ? "{\"ok\":true}" : PAGE).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", json ? "application/json" : "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // Three links make rows of 2 and 1: /heat and /json in row 0, /slow alone in row 1.
            store(FavoriteManager.FAVORITE_LINKS, base + "/heat", base + "/json", base + "/slow");
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            Activity activity = controller.get();

            tap(activity, R.id.container_link, 0, 0);
            awaitLoaded();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // An HTML body must open plain MovieDetailActivity, with the parsed page as "movie"
            // and the favorite as "model".
            assertEquals(MovieDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("Heat", ((Movie) intent.getSerializableExtra("movie")).getTitle());
            assertEquals(base + "/heat", ((Movie) intent.getSerializableExtra("model")).getLink());

            tap(activity, R.id.container_link, 0, 1);
            awaitLoaded();
            // A JSON body must close the dialog yet start no activity.
            assertNull(shadowOf(activity).getNextStartedActivity());

            // Leaving the screen before the answer comes: nothing is delivered to the gone fragment
            tap(activity, R.id.container_link, 1, 0);
            controller.pause().stop().destroy();
            left.release();
            // About one second (50 × 20 ms) of sleeping and running main-looper tasks gives a late
            // answer time to land.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Runs even when an assertion fails, so the server never outlives the test.
            server.stop(0);
        }
    }

    private static void awaitLoaded() throws InterruptedException {
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog must be up first, showing that the tap started a request.
        assertTrue(loading.isShowing());
        // Up to 500 rounds of 20 ms, about 10 seconds, each running main-looper tasks so the
        // posted HTTP callback can close the dialog.
        for (int i = 0; i < 500 && loading.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
    }

    @Test
    public void detailFallsBackToMetaDescriptionAndStoredTitle() {
        // This HTML has neither og:title nor <title>, so parse gives an empty title, which the
        // activity replaces with the model's "Stored"; the description falls back to the meta
        // tag's "Plain.".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
                .putExtra("movie", MovieParser.parse("<meta name=\"description\" content=\"Plain.\">"))
                .putExtra("model", new Movie("Stored", "http://movies.test/x", "", null));
        Activity detail = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        assertEquals("Stored", text(detail, R.id.tv_title));
        assertEquals("Plain.", text(detail, R.id.tv_description));
    }

    @Test
    public void bannerShowsFromItsThresholdAndIsReleasedOnDestroy() throws Exception {
        // One favorite in total must leave the movie container's banner hidden.
        store(FavoriteManager.FAVORITE_MOVIES, "m0");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, view(activity, R.id.container_server, R.id.layout_banner).getVisibility());

        // The earlier movie stays, so getFavoriteCount is now 1 + 1 = 2, at which the link
        // container's banner must show.
        store(FavoriteManager.FAVORITE_LINKS, "l0");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup banner = (ViewGroup) view(controller.get(), R.id.container_link, R.id.layout_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText());
        controller.pause().stop().destroy();
        // Destroying must empty the banner container.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void linkOpenCounterResetsOnResumeOnlyAtBothThresholds() throws Exception {
        // Two movies fill one row, so taps (0,0) and (0,1) hit both.
        store(FavoriteManager.FAVORITE_MOVIES, "m0", "m1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = controller.get();
        tap(activity, R.id.container_server, 0, 0);
        tap(activity, R.id.container_server, 0, 1);
        controller.pause().resume();
        // Two opens stay counted across a pause and resume.
        assertEquals(2, PreferenceHelper.getLinkOpenCount(activity));

        tap(activity, R.id.container_server, 0, 0);
        controller.pause().resume();
        // After a third open, the resume is expected to reset the counter to 0.
        assertEquals(0, PreferenceHelper.getLinkOpenCount(activity));

        setting("Admob_Popup_Favorite_Number", 3);
        PreferenceHelper.setLinkOpenCount(activity, 5);
        controller.pause().resume();
        // With Admob_Popup_Favorite_Number at 3 and the counter at 5, the resume must leave the
        // counter alone.
        assertEquals(5, PreferenceHelper.getLinkOpenCount(activity));
    }
}
