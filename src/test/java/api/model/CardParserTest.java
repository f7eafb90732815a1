/*
 * Parses a single-action card and then a double-action card for user 42 with CardParser, and
 * checks what lands in Bundle2. There should be one step carrying the banner's fields, plus the
 * two button destinations in order of appearance.
 */
package api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;

import app.data.entity.Step;

/**
 * A user-type banner (the profile's "user_type_profile_banner") with its two button destinations,
 * and a double-action card, which is not stored.
 */
@RunWith(RobolectricTestRunner.class)
public class CardParserTest {

    /**
     * String.format fills the hash number and the url number, so (1, 1) gives hash "h1" and a url
     * ending in /1.
     */
    static final String DESTINATION = "{\"hash\":\"h%d\",\"destination_type\":\"external_url\","
            + "\"destination_information\":{\"url\":\"https://www.deals.example/%d\"}}";

    @Test
    public void aBannerIsStoredForItsUserWithTheHashesOfItsDestinations() throws Exception {
        Bundle2 bundle = new Bundle2();
        CardParser parser = new CardParser(RuntimeEnvironment.getApplication(), bundle, 5000L);

        // The last two arguments are the user id and the banner type, as the asserts on
        // step.userId and step.bannerType show.
        parser.parseCard(new JsonReader(new StringReader("{\"caption\":\"Pro\",\"icon_url\":\"i.png\","
                + "\"display_type\":\"single_action\",\"display_information\":{\"title\":\"Become pro\",\"tag\":\"new\","
                + "\"description\":\"More deals\",\"button1_text\":\"Go\",\"button1_destination\":" + String.format(DESTINATION, 1, 1)
                + ",\"button2_text\":\"Later\",\"button2_destination\":" + String.format(DESTINATION, 2, 2) + "}}")), 42L, 1L);
        parser.parseCard(new JsonReader(new StringReader("{\"display_type\":\"double_action\"}")), 42L, 0L);

        // Only one step, so the double-action card added nothing.
        assertEquals(1, bundle.steps.size());
        Step step = bundle.steps.get(0);
        assertEquals(42L, step.userId);
        assertEquals(1L, step.bannerType);
        assertEquals("i.png", step.iconUrl);
        assertEquals("new", step.tag);
        assertEquals("More deals", step.description);
        assertEquals("Go", step.button1Text);
        // The banner's buttons keep their destinations' keys (the destinations table's hash).
        assertEquals("h1", step.destination1);
        assertEquals("h2", step.destination2);
        assertEquals(2, bundle.destinations.size());
        // Destinations keep the order of the buttons, with the second button's at index 1.
        assertEquals("h2", bundle.destinations.get(1).hash);
        // No exploration definitions were parsed, so that list stays null.
        assertNull(bundle.explorationDefinitions);
    }
}
