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
        base = StubServer.start();
        System.setProperty(RestApiClient.API_URL_PROPERTY, base);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty(RestApiClient.API_URL_PROPERTY);
    }

    private Bundle claim(long prizeId) {
        Bundle args = new Bundle();
        args.putLong("arg:prize_identifier", prizeId);
        return new PrizeCampaignTask(context, args).runWith(args);
    }

    private void logIn(String username, String password) throws Exception {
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
        Matcher m = Pattern.compile("\"token\":\"(\\w+)\",\"secret\":\"(\\w+)\"").matcher(body);
        assertTrue(body, m.find());
        context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
                .putString("access_token", m.group(1)).putString("access_token_secret", m.group(2)).commit();
    }

    @Test
    public void signedInUserGetsThePrizeCard() throws Exception {
        logIn("ben", "ben-pass");
        Bundle result = claim(1L);
        assertEquals(1, result.getInt("arg:status"));
        assertEquals("You found the mascot!", result.getString("com.preisjaeger:key:title"));
    }

    @Test
    public void guestIsAskedToLogIn() {
        Bundle result = claim(1L);
        assertEquals(5, result.getInt("arg:status"));
        assertNull(result.getString("com.preisjaeger:key:title"));
    }
}
