package app.net.headers;

import android.text.TextUtils;

import java.net.HttpURLConnection;

import api.http.MultipartRequest;
import app.net.headers.base.HeaderHandler;

/**
 * Asks for the ids of the items before and after the returned page, and reads them back; -1 when
 * the answer holds none.
 */
public class PrevNextIdHeader extends HeaderHandler {

    public long prevId = -1L;
    public long nextId = -1L;

    public MultipartRequest.Header newPrevNextIdsHeader() {
        return new MultipartRequest.Header("Pepper-Include-Prev-And-Next-Ids", "true");
    }

    @Override
    public void processResponse(HttpURLConnection connection) {
        // Both ids are overwritten on every answer, so a missing header resets its id to -1.
        prevId = readId(connection.getHeaderField("Pepper-Prev-Id"));
        nextId = readId(connection.getHeaderField("Pepper-Next-Id"));
    }

    /**
     * Null or empty gives -1, and "42" gives 42; any other text throws NumberFormatException.
     */
    static long readId(String value) {
        return TextUtils.isEmpty(value) ? -1L : Long.parseLong(value);
    }
}
