/*
 * Sends GET requests through one shared AsyncHttpClient, passing the handler on and wrapping the
 * returned RequestHandle in an a_2.
 */
package com.telratix.pokemongui.api;

import android.content.Context;

import com.e.a.a.a_2;
import com.e.a.a.f;
import com.loopj.android.http.AsyncHttpClient;

public class MovieRequester {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static a_2 request(Context context, String url, f handler) {
        return new a_2(client.get(context, url, handler));
    }
}
