/*
 * Feeds BadgeParser a JSON answer with two badges under "data" and checks the Bundle2 it fills.
 * The bundle is marked synced and maps each badge by its id; Robolectric supplies the application
 * the parser takes.
 */
package api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;

import app.data.entity.Badge;

@RunWith(RobolectricTestRunner.class)
public class BadgeParserTest {

    @Test
    public void theBadgesAnswerFillsTheBundleKeyedByIdWithTheirImages() {
        Bundle2 bundle = new Bundle2();
        BadgeParser parser = new BadgeParser(RuntimeEnvironment.getApplication(), bundle);

        parser.parseResponse(new JsonReader(new StringReader("{\"data\":["
                + "{\"badge_id\":7,\"name\":\"Commentator\",\"locked_description\":\"Write 10 comments\","
                + "\"images\":{\"small\":{\"uri\":\"s.png\",\"greyscale_uri\":\"sg.png\"},\"large\":{\"uri\":\"l.png\",\"greyscale_uri\":\"lg.png\"}}},"
                + "{\"badge_id\":8,\"name\":\"First deal\"}]}")));

        assertTrue(bundle.synced);
        // Both badges count, including the second, which has only an id and a name.
        assertEquals(2, parser.objectCount);
        Badge badge = bundle.badges.get(7L);
        assertEquals("Commentator", badge.name);
        assertEquals("Write 10 comments", badge.lockedDescription);
        // The small image's uri is read into uriLargeSmall, and the large greyscale uri into
        // imageGreyscaleUriLarge.
        assertEquals("s.png", badge.uriLargeSmall);
        assertEquals("lg.png", badge.imageGreyscaleUriLarge);
        assertEquals("First deal", bundle.badges.get(8L).name);
    }
}
