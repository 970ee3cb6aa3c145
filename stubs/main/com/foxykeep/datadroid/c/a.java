// Stand-in for DataDroid's network.NetworkConnection (name as the app's callers use it): a real
// HTTP request through HttpURLConnection (the JVM's http.proxyHost/http.proxyPort apply), giving
// the body as a UTF-8 string.
package com.foxykeep.datadroid.c;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class a {

    private final String url;
    private c method = c.GET;

    public a(Context context, String url) {
        this.url = url;
    }

    /** setMethod */
    public void a(c method) {
        this.method = method;
    }

    /**
     * execute: runs the request on the calling thread. A status outside 2xx or an I/O failure
     * throws a connection exception.
     */
    public b a() throws com.foxykeep.datadroid.a.a {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.name());
            final int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new com.foxykeep.datadroid.a.a("HTTP " + status + " for " + url, status);
            }
            final InputStream in = connection.getInputStream();
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new b(body.toString("UTF-8"));
        } catch (IOException e) {
            throw new com.foxykeep.datadroid.a.a(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
