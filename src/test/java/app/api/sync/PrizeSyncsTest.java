/*
 * Each test stores a token pair so the syncs run signed in, and starts an ApiTestServer that
 * answers the one path under test. It then runs CompetitionSync2 or CompetitionClaimSync with a
 * Bundle of extras and checks the keys written to it. Colours arrive as hex strings and are stored
 * as ints. A claim answered with a 404 yields status 2 rather than 1.
 */
package app.api.sync;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.sync.ApiTestServer.Answer;

/**
 * The prize page (J26): the competition's page config and a claimed mascot card with its prize,
 * read by ErrorPageConfig and MascotCardParser into the screen's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeSyncsTest {

    Context context;
    ApiTestServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Any token pair will do, since ApiTestServer records the Authorization header but never
        // checks it.
        context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
                .putString("access_token", "t").putString("access_token_secret", "s").commit();
        // Creating the server also sets the API URL property, so it must happen before any sync
        // runs. tearDown's close() clears the property again.
        server = new ApiTestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void competitionPageConfigFillsTheExtras() {
        server.on("competition", new Answer(200, "{\"data\":{\"title\":\"Prize draw\",\"error_title\":\"No prize today\","
                + "\"error_subtitle\":\"Tomorrow\",\"mascot_image_uri\":\"https://img/m.png\",\"background_color\":\"#FFFFFF\","
                + "\"foreground_color\":\"#000000\",\"error_title_foreground_color\":\"#111111\",\"error_subtitle_foreground_color\":\"#222222\","
                + "\"error_gradient_top_color\":\"#333333\",\"error_gradient_bottom_color\":\"#444444\",\"homepage_uri\":\"x\"}}"));
        Bundle extras = new Bundle();

        assertEquals(1, new CompetitionSync2(context, extras).execute());

        assertEquals("No prize today", extras.getString("error_title"));
        assertEquals("https://img/m.png", extras.getString("mascot_image_uri"));
        // The hex string is stored as the int that Color.parseColor gives, so the expected value
        // is computed the same way.
        assertEquals(Color.parseColor("#333333"), extras.getInt("error_gradient_top_color"));
    }

    @Test
    public void claimedMascotCardCarriesItsPrize() {
        server.on("competition/claim-from-campaign", new Answer(200, "{\"data\":{\"mascotcard_image_uri\":\"https://img/c.png\","
                + "\"title\":\"You won\",\"button_text\":\"Claim\",\"button_background_color\":\"not a colour\","
                + "\"prize\":{\"name\":\"Mug\",\"instructions\":\"Check your mail\",\"image_uri\":\"https://img/p.png\",\"name_foreground_color\":\"#FF0000\"}}}"));
        Bundle extras = new Bundle();

        assertEquals(1, new CompetitionClaimSync(context, "c1", "https://www.deals.example/c1", extras).execute());

        // The claim goes out as a form body holding the campaign id and URL. The URL is
        // percent-encoded, so ":" becomes %3A and "/" becomes %2F.
        assertEquals("campaign_id=c1&campaign_url=https%3A%2F%2Fwww.deals.example%2Fc1", server.requests.get(0).body);
        assertEquals("You won", extras.getString("com.preisjaeger:key:title"));
        assertEquals("Mug", extras.getString("com.preisjaeger:key:prize_title"));
        // "#FF0000" is parsed to Color.RED.
        assertEquals(Color.RED, extras.getInt("com.preisjaeger:key:prize_name_color"));
        // -1 is the int for opaque white (0xFFFFFFFF), which the unparseable button colour falls
        // back to.
        assertEquals("a bad colour falls back to white", -1, extras.getInt("com.preisjaeger:key:prize_button_background_color"));
    }

    @Test
    public void claimOfAnEndedCampaignIsAnEmptyResult() {
        server.on("competition/claim-from-campaign", new Answer(404, "{\"messages\":[{\"code\":20005,\"message\":\"ended\"}]}"));

        // This 404, carrying message code 20005, comes back as status 2, the empty result, instead
        // of 1.
        assertEquals(2, new CompetitionClaimSync(context, "c1", "u", new Bundle()).execute());
    }
}
