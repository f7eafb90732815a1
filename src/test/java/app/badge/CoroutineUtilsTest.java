package app.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoroutineUtilsTest {

    @Test
    public void theAppMarkerParameterIsDroppedAndTheOthersKept() {
        Uri uri = Uri.parse("https://www.deals.example/deals/x-1?page=2&android_app=new_activity&q=a");

        assertEquals("https://www.deals.example/deals/x-1?page=2&q=a",
                CoroutineUtilsKt.addSourceParam(uri, "android_app").toString());
        Uri plain = Uri.parse("https://www.deals.example/deals/x-1?page=2");
        assertSame(plain, CoroutineUtilsKt.buildUriString(plain, "android_app"));
    }

    @Test
    public void smileySizesMapToTheIconCodesOfTheDownloadedFiles() {
        assertEquals(60694, CoroutineUtilsKt.sizeCode("__smiley_16dp"));
        assertEquals(60696, CoroutineUtilsKt.sizeCode("__smiley_18dp"));
        assertEquals(60708, CoroutineUtilsKt.sizeCode("__smiley_24dp"));
        assertEquals(60694, CoroutineUtilsKt.sizeCode("__smiley_32dp"));
        assertEquals("wink_24dp.png", CoroutineUtilsKt.buildFileName("wink", 60708));
    }

    @Test
    public void pricesAndPercentagesArePlainNumbers() {
        assertEquals("19.9", CoroutineUtilsKt.formatPrice(19.90));
        assertEquals("20", CoroutineUtilsKt.formatPrice(20.0));
        assertEquals("33", CoroutineUtilsKt.formatPercentage(33.4, true));
    }

    @Test
    public void listOrdersAreNamedForTheOrderByFieldAndOthersGoUnnamed() {
        assertEquals("new", CoroutineUtilsKt.getOrderByName(0));
        assertEquals("discussed", CoroutineUtilsKt.getOrderByName(2));
        assertEquals("hottest", CoroutineUtilsKt.getOrderByName(4));
        assertNull(CoroutineUtilsKt.getOrderByName(5));
    }
}
