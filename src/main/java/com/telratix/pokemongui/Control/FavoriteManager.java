/*
 * Turns the stored favorite lists into Movie lists: both getters run read, each with its own
 * preference key. getInstance creates one instance on its first call and returns that instance
 * afterwards.
 */
package com.telratix.pokemongui.Control;

import android.content.Context;

import com.telratix.pokemongui.Model.Movie;
import com.telratix.pokemongui.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The stored favorites: JSON arrays of {"title","link","image"} under FAVORITE_MOVIES and
 * FAVORITE_LINKS in the app's SharedPreferences.
 */
public class FavoriteManager {
    public static final String FAVORITE_MOVIES = "favorite_movies";
    public static final String FAVORITE_LINKS = "favorite_links";
    private static FavoriteManager instance;

    public static FavoriteManager getInstance() {
        if (instance == null)
            instance = new FavoriteManager();
        return instance;
    }

    public ArrayList<Movie> getFavoriteMovies(Context context) {
        return read(context, FAVORITE_MOVIES);
    }

    public ArrayList<Movie> getFavoriteLinks(Context context) {
        return read(context, FAVORITE_LINKS);
    }

    private ArrayList<Movie> read(Context context, String key) {
        ArrayList<Movie> movies = new ArrayList<>();
        try {
            // A missing key reads as "[]", so the result is an empty list, not an error.
            JSONArray array = new JSONArray(PreferenceHelper.getPreferences(context).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // optString gives "" for an absent field, so title, link and image are never null;
                // description is always null.
                movies.add(new Movie(item.optString("title"), item.optString("link"), item.optString("image"), null));
            }
        } catch (JSONException e) {
            // Items parsed before the bad entry stay in the list, so a corrupt array yields a
            // partial result.
            Logger.debug("FavoriteManager", "Stored " + key + " cannot be read: " + e);
        }
        return movies;
    }
}
