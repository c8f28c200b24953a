/*
 * Keeps the running Application reachable through getInstance. It lazily builds two objects on
 * first use and caches them: the settings map parsed from a raw JSON resource and an AdManager.
 * getSourceId reads the Source_Id entry of that map.
 */
package com.telratix.pokemongui;

import android.app.Application;

import com.entertainment.hdmoviesfree.R;
import com.telratix.pokemongui.Control.AdManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

public class MyApplication extends Application {
    private static MyApplication instance;
    private HashMap<String, Object> remoteConfig;
    private AdManager adManager;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        instance = this;
    }

    // Read once from res/raw/remote_config.json; numbers stay Integers, as the fragments unbox them
    public HashMap<String, Object> getRemoteConfig() {
        if (remoteConfig == null) {
            try (InputStream in = getResources().openRawResource(R.raw.remote_config)) {
                JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                remoteConfig = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    remoteConfig.put(key, json.get(key));
                }
            } catch (IOException | JSONException e) {
                // A missing or unparsable resource fails loudly here instead of yielding an empty
                // map.
                throw new IllegalStateException("remote_config.json cannot be read", e);
            }
        }
        return remoteConfig;
    }

    public int getSourceId() {
        // The cast unboxes an Integer. A missing key throws NullPointerException, and a fractional
        // value such as 4.5, parsed as a Double, throws ClassCastException.
        return (int) getRemoteConfig().get("Source_Id");
    }

    public AdManager getAdManager() {
        if (adManager == null)
            adManager = new AdManager();
        return adManager;
    }
}
