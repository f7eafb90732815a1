package app.net.headers.base;

import java.net.HttpURLConnection;

/**
 * Reads the response headers of a call that it asked for with a request header of its own.
 */
public abstract class HeaderHandler {

    public Listener listener;

    /**
     * Called for a 200, 201 or 202 answer, before the body is parsed.
     */
    public abstract void processResponse(HttpURLConnection connection);

    /**
     * Called for a 204 answer.
     */
    public void processNoContent(HttpURLConnection connection) {
        // By default a 204 answer is read like any other, so its headers still count.
        processResponse(connection);
    }

    public Listener getListener() {
        return listener;
    }

    public interface Listener {
        void onHeaders(HeaderHandler handler);
    }
}
