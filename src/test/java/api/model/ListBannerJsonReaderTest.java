/*
 * Builds the list-banner reader on a BannerJsonReader and a DestinationParser that both write into
 * one Bundle2. It then parses a two-item array for list "hot" and checks that bundle. The returned
 * count covers both items read, the regular one and the dropped countdown one. Only the regular
 * banner reaches listBanners and banners.
 */
package api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.util.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;

import app.data.entity.BannerEntity;
import app.data.entity.ListBannerEntity;

/**
 * The list banners of a thread list's additional data (§4.6 LIST_BANNER): a regular banner is kept
 * for its list, other display types are dropped, and the list is reset once when asked.
 */
@RunWith(RobolectricTestRunner.class)
public class ListBannerJsonReaderTest {

    @Test
    public void regularBannersAreStoredForTheirList() {
        Bundle2 bundle = new Bundle2();
        DestinationParser.DestinationParserBuilder destinations = new DestinationParser.DestinationParserBuilder(RuntimeEnvironment.getApplication());
        // The destination parser targets the same bundle as the list-banner reader, so everything
        // parsed from this one answer ends up in one Bundle2.
        destinations.target = bundle;
        DestinationParser destinationParser = destinations.build();
        ListBannerJsonReader.Builder builder = ListBannerJsonReader.create(RuntimeEnvironment.getApplication())
                .withJsonParseResult(bundle).withListId("hot").withQuery("NO_SEARCH_QUERY");
        // With resetListOnFinish set, one note keyed by the list id is added to bundle.notes,
        // which the last two assertions check.
        builder.resetListOnFinish = true;
        builder.bannerJsonReader = new BannerJsonReader(new BannerDisplayInformationJsonReader(), destinationParser);

        int count = builder.build().parse(new JsonReader(new StringReader("["
                + "{\"start_time\":100,\"position\":2,\"can_be_hidden\":true,\"banner\":{\"id\":\"b1\",\"display_type\":\"regular\","
                + "\"display_information\":{\"title\":\"Black Friday\",\"background_color\":\"#FF0000\"},"
                + "\"destination\":{\"hash\":\"d1\",\"destination_type\":\"thread_list\",\"destination_information\":{\"url\":\"https://www.deals.example/bf\"}}}},"
                + "{\"position\":1,\"can_be_hidden\":false,\"banner\":{\"id\":\"b2\",\"display_type\":\"countdown\",\"display_information\":{}}}]")), 5000L);

        // The count is 2 although the countdown banner b2 is dropped, so it counts items read, not
        // banners kept.
        assertEquals(2, count);
        assertEquals(1, bundle.listBanners.size());
        ListBannerEntity listBanner = bundle.listBanners.get(0);
        assertEquals("hot", listBanner.getListId());
        // Position 2 in the answer is stored as 1.
        assertEquals(1, listBanner.getPosition());
        // start_time arrives in seconds and is stored in milliseconds: 100 becomes 100_000.
        assertEquals(Long.valueOf(100_000L), listBanner.getStartTime());
        // No stop_time was sent, so the stop time stays null rather than zero.
        assertNull(listBanner.getStopTime());
        BannerEntity banner = bundle.banners.get(0);
        // The banner's hash is the banner id b1, not its destination's hash d1.
        assertEquals("b1", banner.getHash());
        assertEquals("Black Friday", banner.getTitle());
        // The hex string "#FF0000" is stored as the int Color.RED.
        assertEquals(Integer.valueOf(Color.RED), banner.getBackgroundColor());
        assertEquals(1, bundle.notes.size());
        assertEquals("hot", bundle.notes.get(0).first);
    }
}
