/*
 * Runs AccountSettingsRequest against the StubServer started before each test. The first test logs
 * in over plain HTTP and stores the returned token pair in the account preferences. It then sends
 * one setting change and reads it back with AccountSettingsSync. The second test sends the same
 * change with no tokens stored and expects a different status.
 */
package app.api.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
import com.pelnono.apps.android.api.content.SettingGroup;
import stubs.server.StubServer;

/**
 * The account settings a user changed (PostUserAccountSettingsWorker's sync) reach the stand-in
 * server and are read back; a signed-out call is asked to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsRequestTest {

    private Context context;
    private String base;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        base = StubServer.start();
        // Points RestApiClient at the running StubServer. tearDown clears this property so it does
        // not carry over into later tests.
        System.setProperty(RestApiClient.API_URL_PROPERTY, base);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty(RestApiClient.API_URL_PROPERTY);
    }

    /**
     * Makes a raw HTTP call relative to base and returns the response body. A form, when given, is
     * written as the request body, and a token becomes an OAuth Authorization header.
     * HttpURLConnection throws from getInputStream on an error status, which fails the test.
     */
    private String call(String method, String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void changedSettingIsStoredForTheUser() throws Exception {
        // The login answer carries a token and a secret. The regex captures both, and they are
        // saved as access_token and access_token_secret in account_preferences, so the request
        // below goes out signed in.
        Matcher m = Pattern.compile("\"token\":\"(\\w+)\",\"secret\":\"(\\w+)\"")
                .matcher(call("POST", "user/login", "username=ben&password=ben-pass", null));
        assertTrue(m.find());
        context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
                .putString("access_token", m.group(1)).putString("access_token_secret", m.group(2)).commit();

        // 1 is the status these syncs return on success, and the read-back below must also return
        // 1.
        assertEquals(1, new AccountSettingsRequest(context, "weekly_digest=true").execute());

        AccountSettingsSync read = new AccountSettingsSync(context);
        assertEquals(1, read.execute());
        SettingGroup emails = read.groups.stream().filter(g -> "emails".equals(g.key)).findFirst().get();
        assertEquals("weekly_digest", emails.settings.get(0).name);
        assertTrue(emails.settings.get(0).enabled);
    }

    @Test
    public void signedOutUserIsAskedToLogIn() {
        // With no tokens stored, the request returns 61532 instead of 1. The test pins exactly
        // this code for the signed-out case.
        assertEquals(61532, new AccountSettingsRequest(context, "weekly_digest=true").execute());
    }
}
