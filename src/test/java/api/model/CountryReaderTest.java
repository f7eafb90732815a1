/*
 * Runs a CountryReader built for the application over a three-entry countries answer and checks
 * the Bundle2 it fills. There is one share per ISO code, and a later entry with the same code
 * replaces the earlier one. There is one ThreadName block per array entry, numbered from 1 in
 * input order, and is_top is false when the entry omits it.
 */
package api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;

import app.data.entity.ThreadName;

@RunWith(RobolectricTestRunner.class)
public class CountryReaderTest {

    @Test
    public void theCountriesAnswerFillsTheBundleKeyedByIsoCodeAndNumberedInOrder() {
        Bundle2 bundle = new Bundle2();
        CountryReader.Builder builder = CountryReader.builder(RuntimeEnvironment.getApplication());
        builder.container = bundle;
        builder.isEndFeed = true;

        builder.build().parseResponse(new JsonReader(new StringReader("{\"data\":["
                + "{\"iso\":\"de\",\"name\":\"Deutschland\",\"is_top\":true},"
                + "{\"iso\":\"fr\",\"name\":\"France\"},"
                + "{\"iso\":\"de\",\"name\":\"Germany\"}]}")));

        assertTrue(bundle.loaded);
        // Three entries give only two shares because the second "de" entry overwrites the first,
        // so "de" maps to Germany rather than Deutschland.
        assertEquals(2, bundle.shares.size());
        assertEquals("Germany", bundle.shares.get("de").value);
        // Blocks are not deduplicated: all three entries stay, including both "de" ones.
        assertEquals(3, bundle.blocks.size());
        ThreadName first = bundle.blocks.get(0);
        assertEquals("de", first.countryIso);
        // Numbering starts at 1, not 0, so the first entry gets order 1.
        assertEquals(1, first.order);
        assertTrue(first.isTop);
        assertEquals(2, bundle.blocks.get(1).order);
        assertFalse(bundle.blocks.get(1).isTop);
    }
}
