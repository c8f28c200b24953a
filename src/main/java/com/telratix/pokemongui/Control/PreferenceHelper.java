/*
 * Wraps the app's private preference file, the one FavoriteManager parses. It holds a link-open
 * counter and the last selected link, and totals both favorite lists.
 */
package com.telratix.pokemongui.Control;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private static final String LINK_OPEN_COUNT = "link_open_count";
    private static final String SELECTED_LINK = "selected_link";

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("hdmoviesfree", Context.MODE_PRIVATE);
    }

    public static int getFavoriteCount(Context context) {
        // Parses both stored lists on each call; three movies and one link give 4.
        return FavoriteManager.getInstance().getFavoriteMovies(context).size()
                + FavoriteManager.getInstance().getFavoriteLinks(context).size();
    }

    public static int getLinkOpenCount(Context context) {
        return getPreferences(context).getInt(LINK_OPEN_COUNT, 0);
    }

    public static void setLinkOpenCount(Context context, int count) {
        // apply updates the in-memory value at once and writes to disk later, so a following
        // getLinkOpenCount sees the new value.
        getPreferences(context).edit().putInt(LINK_OPEN_COUNT, count).apply();
    }

    public static void saveSelectedLink(Context context, String link) {
        getPreferences(context).edit().putString(SELECTED_LINK, link).apply();
    }
}
