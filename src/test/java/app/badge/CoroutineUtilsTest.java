/*
 * Checks helpers of CoroutineUtilsKt with fixed inputs: dropping one query parameter from a link,
 * mapping smiley size names to icon codes and file names, number formatting, list-order names, and
 * pruning dynamic shortcuts. Only the shortcut test needs the Robolectric application and its
 * ShortcutManager; the others call the helpers directly.
 */
package app.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoroutineUtilsTest {

    @Test
    public void theAppMarkerParameterIsDroppedAndTheOthersKept() {
        Uri uri = Uri.parse("https://www.deals.example/deals/x-1?page=2&android_app=new_activity&q=a");

        // Only android_app is removed, and page and q keep their original order around it.
        assertEquals("https://www.deals.example/deals/x-1?page=2&q=a",
                CoroutineUtilsKt.addSourceParam(uri, "android_app").toString());
        Uri plain = Uri.parse("https://www.deals.example/deals/x-1?page=2");
        // With no android_app parameter, the very same Uri instance comes back, checked by
        // identity rather than by text.
        assertSame(plain, CoroutineUtilsKt.buildUriString(plain, "android_app"));
    }

    @Test
    public void smileySizesMapToTheIconCodesOfTheDownloadedFiles() {
        assertEquals(60694, CoroutineUtilsKt.sizeCode("__smiley_16dp"));
        assertEquals(60696, CoroutineUtilsKt.sizeCode("__smiley_18dp"));
        assertEquals(60708, CoroutineUtilsKt.sizeCode("__smiley_24dp"));
        // 32dp does not get a code of its own: it gets the same code as 16dp.
        assertEquals(60694, CoroutineUtilsKt.sizeCode("__smiley_32dp"));
        // The file name joins the base name with the size suffix that code 60708 got from 24dp
        // above, then .png.
        assertEquals("wink_24dp.png", CoroutineUtilsKt.buildFileName("wink", 60708));
    }

    @Test
    public void pricesAndPercentagesArePlainNumbers() {
        // Trailing zeros are dropped: 19.90 gives "19.9", and 20.0 gives "20" with no decimal
        // point.
        assertEquals("19.9", CoroutineUtilsKt.formatPrice(19.90));
        assertEquals("20", CoroutineUtilsKt.formatPrice(20.0));
        // 33.4 comes out as the whole number "33".
        assertEquals("33", CoroutineUtilsKt.formatPercentage(33.4, true));
    }

    @Test
    public void listOrdersAreNamedForTheOrderByFieldAndOthersGoUnnamed() {
        assertEquals("new", CoroutineUtilsKt.getOrderByName(0));
        assertEquals("discussed", CoroutineUtilsKt.getOrderByName(2));
        assertEquals("hottest", CoroutineUtilsKt.getOrderByName(4));
        // Index 5 has no name, so null comes back instead of a string.
        assertNull(CoroutineUtilsKt.getOrderByName(5));
    }

    @Test
    public void aSignedOutUserKeepsOnlyTheShortcutsWithoutAnAccount() {
        Context context = RuntimeEnvironment.getApplication();
        ShortcutManager shortcuts = context.getSystemService(ShortcutManager.class);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Two shortcuts, keyword_alert and discussion, are set; ShortcutInfo.Builder needs a short
        // label and an intent before build().
        shortcuts.setDynamicShortcuts(Arrays.asList(
                new ShortcutInfo.Builder(context, "keyword_alert").setShortLabel("feed").setIntent(intent).build(),
                new ShortcutInfo.Builder(context, "discussion").setShortLabel("discussions").setIntent(intent).build()));

        // After pruning, only the discussion shortcut is left and keyword_alert is gone.
        CoroutineUtilsKt.removeUserShortcuts(shortcuts);

        List<ShortcutInfo> left = shortcuts.getDynamicShortcuts();
        assertEquals(1, left.size());
        assertEquals("discussion", left.get(0).getId());
    }
}
