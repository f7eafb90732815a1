/*
 * Checks what Android resolves from the merged manifest through Robolectric's PackageManager: the
 * launcher entry, which site links reach the dispatch screen, and the file provider's authority.
 * It runs on the plain Robolectric runner with no server, since only manifest lookups are made.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What Android reads from the manifest: the launcher, the deep links and the file provider. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    /**
     * JUnit builds a new instance for each test, so these fields are read fresh each time.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final PackageManager packageManager = context.getPackageManager();

    @Test
    public void theLauncherOpensTheHomeScreen() {
        Intent launcher = packageManager.getLaunchIntentForPackage(context.getPackageName());
        assertEquals("com.pelnono.apps.android.app.activity.MainActivity", launcher.getComponent().getClassName());
    }

    @Test
    public void linksToTheSiteOpenTheDispatcherAndOtherHostsDoNot() {
        // Both the https and the http scheme must resolve for the site's host.
        for (String link : new String[]{"https://www.deals.example/deals/tv-123", "http://www.deals.example/visit/abc"}) {
            ComponentName handler = view(link).resolveActivity(packageManager);
            assertEquals(link, "com.pelnono.apps.android.app.activity.DispatchActivity", handler.getClassName());
        }
        // A different host matches no intent filter, so resolveActivity returns null.
        assertNull(view("https://www.shop.example/deals/tv-123").resolveActivity(packageManager));
    }

    @Test
    public void theFileProviderServesTheAuthorityTheCodeUses() {
        assertNotNull(packageManager.resolveContentProvider("com.preisjaeger.fileprovider", 0));
    }

    private Intent view(String link) {
        // setPackage limits resolution to this app, and the BROWSABLE category is the one a link
        // opened from a browser carries.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(context.getPackageName());
    }
}
