/*
 * Runs ActivityGroupsSync, ActivityConfigSyncable and UrlValidateSyncable against the StubServer
 * started before each test. The API URL property points at that server. The two notification tests
 * first log in as a StubServer user so that their requests carry that user's tokens. The link
 * check runs without logging in. The save test writes one activity type and then reads all groups
 * back to see the change.
 */
package app.api.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import app.exploration.model.JsonPayload;
import com.pelnono.apps.android.api.object.ActivityTypeChannelConfigurationField;
import com.pelnono.apps.android.api.object.PepperActivityGroup;
import com.pelnono.apps.android.api.object.PepperActivityType;
import stubs.server.StubServer;

/**
 * Syncs of the legacy client against the stand-in server: the notification groups of the
 * settings screen and the link check of the posting form.
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerSyncsTest {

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

    /**
     * Posts the credentials as a form to user/login and extracts the token and secret with a
     * regex. It stores them under access_token and access_token_secret in account_preferences, the
     * keys the account preferences use.
     */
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
        // The response body is the assertion message, so a failed login shows what the server
        // answered.
        assertTrue(body, m.find());
        context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
                .putString("access_token", m.group(1)).putString("access_token_secret", m.group(2)).commit();
    }

    @Test
    public void notificationGroupsAreReadWithTheirTypes() throws Exception {
        logIn("anna", "anna-pass");
        ActivityGroupsSync sync = new ActivityGroupsSync(context, null);

        assertEquals(1, sync.execute());

        assertEquals(1, sync.groups.length);
        PepperActivityGroup group = sync.groups[0];
        assertEquals(1L, group.id);
        assertEquals(2, group.types.length);
        // Types keep the server's order: index 1 is the type with id 2.
        assertEquals(2L, group.types[1].id);
        assertEquals("Likes on my comments", group.types[1].code);
    }

    @Test
    public void aNotificationTypeSavedIsReadBackWithItsChannels() throws Exception {
        logIn("anna", "anna-pass");
        // Turns off type 1 and sets its channels from the pair string push=false&email=true. The
        // ocular context is a JSON payload naming the settings screen.
        ActivityConfigSyncable save = new ActivityConfigSyncable.Builder(context)
                .setActivityTypeId(1L)
                .setEnabled(false)
                .setPreferences(ActivityTypeChannelConfigurationField.parseFieldPairs("push=false&email=true"))
                .setOcularContext(new JsonPayload.Builder().put("screen_name", "settings").build())
                .build();

        assertEquals(1, save.execute());

        ActivityGroupsSync read = new ActivityGroupsSync(context, null);
        assertEquals(1, read.execute());
        PepperActivityType type = read.groups[0].types[0];
        // Type 1 is read back first. Its two channel fields come back off and then on, matching
        // the saved pairs, while type 2 stays mandatory.
        assertFalse(type.mandatory);
        assertFalse(type.fields[0].enabled);
        assertTrue(type.fields[1].enabled);
        assertTrue(read.groups[0].types[1].mandatory);
    }

    @Test
    public void linkCheckTellsANewLinkFromAPostedOne() {
        UrlValidateSyncable fresh = new UrlValidateSyncable(context, "https://shop.example/new-kettle", -1L);
        // Status 1 means the call itself worked, whatever the verdict: a new link is valid, and an
        // already posted one also returns 1 but carries a message.
        assertEquals(1, fresh.execute());
        assertTrue(fresh.valid);

        UrlValidateSyncable posted = new UrlValidateSyncable(context, "https://techstore.example/headphones", -1L);
        assertEquals(1, posted.execute());
        assertTrue(posted.message, posted.message.startsWith("This link was already posted"));

        UrlValidateSyncable broken = new UrlValidateSyncable(context, "not a link", -1L);
        // For a malformed link only the verdict is checked, so any status from execute() is
        // accepted here.
        broken.execute();
        assertFalse(broken.valid);
    }
}
