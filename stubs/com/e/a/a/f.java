/*
 * Each callback converts its header array into a parallel e_2 array before calling its overload,
 * and a null header array is passed on as null.
 */
package com.e.a.a;

import a.a.a.a.e_2;
import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * android-async-http's JsonHttpResponseHandler under the obfuscated name the app calls it by:
 * hands its JSON success and both failure callbacks on to the three a(...) overloads.
 */
public abstract class f extends JsonHttpResponseHandler {

    public abstract void a(int statusCode, e_2[] headers, JSONObject response);

    public abstract void a(int statusCode, e_2[] headers, String responseString, Throwable throwable);

    public abstract void a(int statusCode, e_2[] headers, Throwable throwable, JSONObject errorResponse);

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        a(statusCode, wrap(headers), response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        a(statusCode, wrap(headers), responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        a(statusCode, wrap(headers), throwable, errorResponse);
    }

    private static e_2[] wrap(Header[] headers) {
        if (headers == null)
            return null;
        e_2[] wrapped = new e_2[headers.length];
        for (int i = 0; i < headers.length; i++)
            wrapped[i] = new e_2(headers[i]);
        return wrapped;
    }
}
