package com.e.a.a;

import com.loopj.android.http.RequestHandle;

/** android-async-http's RequestHandle under the obfuscated name the app keeps it by. */
public class a_2 {
    private final RequestHandle handle;

    public a_2(RequestHandle handle) {
        this.handle = handle;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return handle.cancel(mayInterruptIfRunning);
    }
}
