package app.api.sync;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.http.RestApiClient;
import app.api.sync.ApiTestServer.Answer;
import app.net.headers.UnreadCountsHeader;
import app.preferences.PepperPreferences;

/**
 * The unread counters (the badges of the notification, inbox and newsletter entries) are asked for
 * in a request header, come back in the answer's headers and are kept in the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreadCountersTest {

    ApiTestServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void countersOfTheAnswerAreStored() throws Exception {
        // The counters come only from the answer's headers; the body is just empty data.
        server = new ApiTestServer().on("activity-v2/counters", new Answer(200, "{\"data\":{}}")
                .header("Pepper-Unread-Alert-Count", "3").header("Pepper-Unseen-Message-Count", "1"));
        Context context = RuntimeEnvironment.getApplication();
        PepperPreferences preferences = new PepperPreferences(context);

        // Variant 0 asks for three counters, sent as one comma-separated header value.
        RestApiClient.fromPreferences(context).fetchActivity(new UnreadCountsHeader.Builder(context).variant(0).build());

        assertEquals("unread_alerts,unseen_messages,unread_lorlaza_newsletters",
                server.requests.get(0).header("Pepper-Include-Counters"));
        // The header strings "3" and "1" are stored as ints.
        assertEquals(3, preferences.getAlertUnreadCount());
        assertEquals(1, preferences.getMessageUnseenCount());
    }
}
