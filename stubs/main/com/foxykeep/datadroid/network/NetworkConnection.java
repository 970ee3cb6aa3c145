// Stand-in for DataDroid's network.NetworkConnection: a real
// HTTP request through HttpURLConnection (the JVM's http.proxyHost/http.proxyPort apply), giving
// the body as a UTF-8 string.
package com.foxykeep.datadroid.network;

import android.content.Context;

import com.foxykeep.datadroid.exception.ConnectionException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkConnection {

    /**
     * Only GET here; DataDroid also offers POST, PUT and DELETE.
     */
    public enum Method {
        GET
    }

    /** What a connection brought back. */
    public static final class ConnectionResult {

        public final String body;

        ConnectionResult(String body) {
            this.body = body;
        }
    }

    private final String url;
    private Method method = Method.GET;

    public NetworkConnection(Context context, String url) {
        this.url = url;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    /**
     * Runs the request on the calling thread. A status outside 2xx or an I/O failure
     * throws a connection exception.
     */
    public ConnectionResult execute() throws ConnectionException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.name());
            final int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new ConnectionException("HTTP " + status + " for " + url, status);
            }
            final InputStream in = connection.getInputStream();
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new ConnectionResult(body.toString("UTF-8"));
        } catch (IOException e) {
            throw new ConnectionException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
