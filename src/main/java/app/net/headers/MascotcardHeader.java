package app.net.headers;

import java.net.HttpURLConnection;

import api.http.MultipartRequest;
import app.net.headers.base.HeaderHandler;

/**
 * Asks whether the call won the user a mascot card, and reads the card's id back.
 */
public class MascotcardHeader extends HeaderHandler {

    /**
     * -1 means no card; a missing or empty header also gives -1.
     */
    public long mascotcardId = -1L;

    public MultipartRequest.Header newMascotcardHeader() {
        return new MultipartRequest.Header("Pepper-Include-Mascotcard", "true");
    }

    public boolean hasMascotcard() {
        return mascotcardId != -1L;
    }

    @Override
    public void processResponse(HttpURLConnection connection) {
        // Every answer overwrites the id, so an answer without a card resets it to -1.
        mascotcardId = PrevNextIdHeader.readId(connection.getHeaderField("Pepper-Mascotcard-Id"));
    }
}
