/*
 * Runs PrizeCampaignTask against StubServer, whose base URL reaches the REST client through a
 * system property that is set before each test and cleared after it. For a signed-in run, logIn
 * posts credentials over a plain HttpURLConnection and stores the returned token pair in the
 * account preferences. winPrize then asks the hot thread list for a mascot card and reads the
 * card's id from a response header. claim builds the argument bundle, runs the task synchronously
 * with runWith, and the tests read its status and title keys from the returned bundle.
 */
package app.task.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.http.RestApiClient;
import stubs.server.StubServer;

/**
 * Claiming a prize from the mascot card (MascotcardActivity's task) through its syncs and the
 * stand-in server: a signed-in user gets the prize card, a guest is asked to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeCampaignTaskTest {

    private Context context;
    private String base;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The returned base URL is joined directly with paths such as "user/login", so it has to
        // end with a slash.
        base = StubServer.start();
        System.setProperty(RestApiClient.API_URL_PROPERTY, base);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty(RestApiClient.API_URL_PROPERTY);
    }

    /**
     * The same bundle goes to both the constructor and runWith, with the prize id under
     * "arg:prize_identifier".
     */
    private Bundle claim(long prizeId) {
        Bundle args = new Bundle();
        args.putLong("arg:prize_identifier", prizeId);
        return new PrizeCampaignTask(context, args).runWith(args);
    }

    private String logIn(String username, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=" + username + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        String body;
        try (InputStream in = c.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The token and secret are taken out by regex, so the body must have "token" directly
        // followed by "secret", with no whitespace between them and word characters only in each
        // value. Otherwise assertTrue fails and reports the body as its message.
        Matcher m = Pattern.compile("\"token\":\"(\\w+)\",\"secret\":\"(\\w+)\"").matcher(body);
        assertTrue(body, m.find());
        // commit writes synchronously, unlike apply, so the task started right afterwards finds
        // both tokens on disk.
        context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
                .putString("access_token", m.group(1)).putString("access_token_secret", m.group(2)).commit();
        return m.group(1);
    }

    /** The mascot card the user wins in the list the stand-in's seed hides it in (the hot list). */
    private long winPrize(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "thread?order_by=hot").openConnection();
        // The include header asks for the mascot card. parseLong throws NumberFormatException if
        // the id header is missing, because getHeaderField then returns null.
        c.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
        c.setRequestProperty("Pepper-Include-Mascotcard", "true");
        assertEquals(200, c.getResponseCode());
        return Long.parseLong(c.getHeaderField("Pepper-Mascotcard-Id"));
    }

    @Test
    public void signedInUserGetsThePrizeCard() throws Exception {
        long prizeId = winPrize(logIn("ben", "ben-pass"));
        Bundle result = claim(prizeId);
        // Status 1 is the success case, and it comes with the prize card's title.
        assertEquals(1, result.getInt("arg:status"));
        assertEquals("You found the mascot!", result.getString("com.preisjaeger:key:title"));
        // A claimed card, like one never won, shows the competition's error page.
        assertEquals(2, claim(prizeId).getInt("arg:status"));
    }

    @Test
    public void guestIsAskedToLogIn() {
        // No logIn call is made, so no token is stored and any id, here 1, gives status 5 and a
        // bundle without a title.
        Bundle result = claim(1L);
        assertEquals(5, result.getInt("arg:status"));
        assertNull(result.getString("com.preisjaeger:key:title"));
    }
}
