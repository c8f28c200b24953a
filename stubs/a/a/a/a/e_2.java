package a.a.a.a;

import cz.msebera.android.httpclient.Header;

/** An HTTP response header under the obfuscated name the app's response callbacks take. */
public class e_2 {
    private final Header header;

    public e_2(Header header) {
        this.header = header;
    }
}
