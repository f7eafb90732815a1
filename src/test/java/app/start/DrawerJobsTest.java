package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.SavedThreadsActivity;
import com.preisjaeger.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import stubs.server.StubServer;

/**
 * The home screen's navigation drawer (DrawerAdapter in MainActivity): the saved row opens the
 * saved list, the log-out row signs out.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DrawerJobsTest {

    static {
        System.setProperty("deals.api.url", StubServer.start());
    }

    @Test
    public void theSavedRowOpensTheDealsAnnaSaved() throws Exception {
        StartApp.open("");
        StartApp.signIn("anna", "anna-pass");
        Activity home = StartApp.open("");
        Activity deal = DealPageJobsTest.openRow(home, "Standing desk with electric lift");
        DealPageJobsTest.click(deal, R.id.thread_save_for_later_button_with_text);
        assertTrue(StartApp.texts(deal).toString(), StartApp.texts(deal).contains("Thread saved"));

        home = StartApp.open("");
        Activity saved = clickRow(home, "Drawer profile items saved for later");
        assertEquals(SavedThreadsActivity.class, saved.getClass());
        slide(home);
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        List<String> texts = DealPageJobsTest.allTexts(saved);
        assertTrue(texts.toString(), texts.contains("Standing desk with electric lift"));
    }

    @Test
    public void theLogOutRowSignsOut() throws Exception {
        StartApp.open("");
        StartApp.signIn("anna", "anna-pass");
        Activity home = StartApp.open("");
        clickRow(home, "anna");
        clickRow(home, "Navigation drawer log out");

        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("account_preferences", Context.MODE_PRIVATE)
            .getString("access_token", null));
        List<String> rows = drawerTexts(home);
        assertTrue(rows.toString(), rows.contains("Navigation drawer log in"));
        assertFalse(rows.toString(), rows.contains("Drawer profile items saved for later"));
    }

    /** Opens the drawer from the toolbar's home button, clicks its row that shows the text and opens the screen it starts. */
    static Activity clickRow(Activity home, String text) throws Exception {
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slide(home);
        RecyclerView list = home.findViewById(R.id.drawer_list);
        View row = null;
        for (int i = 0; row == null && i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            StartApp.collectTexts(list.getChildAt(i), texts);
            row = texts.contains(text) ? list.getChildAt(i) : null;
        }
        assertNotNull("no drawer row " + text + " in " + drawerTexts(home), row);
        row.performClick();
        StartApp.settle();
        return org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() == null ? home : DealPageJobsTest.next(home);
    }

    /** The drawer slides as it is drawn: draws the frames while the looper's clock runs. */
    static void slide(Activity home) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(411, 891, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    static List<String> drawerTexts(Activity home) {
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(home.findViewById(R.id.drawer_list), texts);
        return texts;
    }
}
