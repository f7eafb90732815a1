/*
 * Parses a two-merchant answer into a Bundle2 with MerchantParser, once with the statistics flag
 * true and once false. With the flag, each merchant's statistics go to bundle.labels keyed by
 * merchant_id. Without it, labels stays null while both merchants are still read.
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

import app.data.entity.Folder;

@RunWith(RobolectricTestRunner.class)
public class MerchantParserTest {

    /**
     * The first merchant carries every field the first test checks. The second has only an id and
     * a name, so the parser must accept missing optional fields and a missing statistics object.
     */
    static final String MERCHANTS = "{\"data\":[{\"merchant_id\":3,\"name\":\"Shop\",\"header_description\":\"Cheap\\nthings\","
            + "\"merchant_external_url\":\"https://shop.example\",\"icon_list_url\":\"l.png\","
            + "\"statistics\":{\"hot_deals_count\":4,\"active_deal_count\":9}},{\"merchant_id\":5,\"name\":\"Other\"}]}";

    @Test
    public void merchantsAndTheirStatisticsFillTheBundle() {
        Bundle2 bundle = new Bundle2();
        new MerchantParser(RuntimeEnvironment.getApplication(), bundle, true).parseResponse(new JsonReader(new StringReader(MERCHANTS)));

        Folder merchant = bundle.merchants.get(3L);
        assertEquals("Shop", merchant.name);
        // The JSON escape in header_description is decoded to a real newline in the description.
        assertEquals("Cheap\nthings", merchant.description);
        assertEquals("https://shop.example", merchant.externalUrl);
        assertEquals("l.png", merchant.iconListUri);
        assertEquals(4L, bundle.labels.get(3L).hotDealCount);
        assertEquals(9L, bundle.labels.get(3L).activeDealCount);
        assertEquals("Other", bundle.merchants.get(5L).name);
    }

    @Test
    public void statisticsStayOutWhenNotAsked() {
        Bundle2 bundle = new Bundle2();
        new MerchantParser(RuntimeEnvironment.getApplication(), bundle, false).parseResponse(new JsonReader(new StringReader(MERCHANTS)));

        assertEquals(2, bundle.merchants.size());
        // The labels map is never created when statistics are not asked for; it is not just left
        // empty.
        assertNull(bundle.labels);
    }
}
