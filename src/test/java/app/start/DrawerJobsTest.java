/*
 * Drives the home screen's navigation drawer end to end under Robolectric, with the app's API URL
 * pointed at the StubServer. Each test opens the app through StartApp, signs in when it needs an
 * account, then uses clickRow to open the drawer, click a row by its text and get back whatever
 * activity that click started. The drawer only moves while frames are drawn and the main looper's
 * clock advances, so slide must run after the drawer opens and again after a row starts a screen.
 * The checks then read the started screen's texts, the drawer's own rows or the stored account
 * preferences.
 */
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

import com.pelnono.apps.android.app.activity.PepperNotificationsActivity;
import com.pelnono.apps.android.app.activity.SavedThreadsActivity;
import com.pelnono.apps.android.app.activity.WhatsNewActivity;
import com.pelnono.presentation.mssu.MssuActivity;
import com.pelnono.presentation.search.SearchActivity;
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
 * saved list, the log-out row signs out, the what's-new row shows the cards.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DrawerJobsTest {

    static {
        // Setting the property in the static initializer puts it in place when the class loads,
        // before any test opens the app.
        System.setProperty("deals.api.url", StubServer.start());
    }

    @Test
    public void theSavedRowOpensTheDealsAnnaSaved() throws Exception {
        // The home screen is opened again after signIn, so the screen used below is built with the
        // account already signed in.
        StartApp.open("");
        StartApp.signIn("anna", "anna-pass");
        Activity home = StartApp.open("");
        Activity deal = DealPageJobsTest.openRow(home, "Standing desk with electric lift");
        // Saving a deal first gives the saved list an entry to look for.
        DealPageJobsTest.click(deal, R.id.thread_save_for_later_button_with_text);
        assertTrue(StartApp.texts(deal).toString(), StartApp.texts(deal).contains("Thread saved"));

        home = StartApp.open("");
        Activity saved = clickRow(home, "Drawer profile items saved for later");
        assertEquals(SavedThreadsActivity.class, saved.getClass());
        // Running frames after the saved screen starts lets the drawer finish closing before its
        // state is checked.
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
        // Each clickRow call opens the drawer again from the toolbar before it looks for its row.
        clickRow(home, "Navigation drawer log out");

        // A null token under "access_token" shows that signing out reached the stored preferences,
        // not just the drawer's rows.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("account_preferences", Context.MODE_PRIVATE)
            .getString("access_token", null));
        List<String> rows = drawerTexts(home);
        assertTrue(rows.toString(), rows.contains("Navigation drawer log in"));
        assertFalse(rows.toString(), rows.contains("Drawer profile items saved for later"));
    }

    @Test
    public void theWhatsNewRowShowsCardsThatOpenSearchAlertsAndTheLogIn() throws Exception {
        Activity home = StartApp.open("");
        Activity whatsNew = clickRow(home, "Navigation drawer whats new");
        assertEquals(WhatsNewActivity.class, whatsNew.getClass());
        List<String> texts = DealPageJobsTest.allTexts(whatsNew);
        assertTrue(texts.toString(), texts.containsAll(List.of("New search tutorial card title",
            "Alerts in notifications tutorial card title", "Autumn update tutorial card title", "Compact view tutorial card title")));
        // Each card button starts one activity, and clickCard consumes it, so the next card's
        // check reads a fresh start.
        assertEquals(SearchActivity.class, clickCard(whatsNew, "New search tutorial card title").getClass());
        PepperNotificationsActivity alerts = (PepperNotificationsActivity) clickCard(whatsNew, "Alerts in notifications tutorial card title");
        // Item 1 of the inbox pager is the page this card asks for; the pager counts from 0.
        assertEquals(1, alerts.inboxTabsFragment.viewPager.getCurrentItem());
        // signed out, the profile card opens the log-in
        assertEquals(MssuActivity.class, clickCard(whatsNew, "Autumn update tutorial card title").getClass());
    }

    /** Clicks the button of the what's-new card that shows the title and opens the screen it starts. */
    static Activity clickCard(Activity whatsNew, String title) throws Exception {
        // The row is found anywhere in the window, then the button is taken from inside that row,
        // so only that card's button is clicked.
        DealPageJobsTest.findRow(whatsNew.getWindow().getDecorView(), title).findViewById(R.id.multi_purpose_card_button).performClick();
        return DealPageJobsTest.next(whatsNew);
    }

    /** Opens the drawer from the toolbar's home button, clicks its row that shows the text and opens the screen it starts. */
    static Activity clickRow(Activity home, String text) throws Exception {
        // A RoboMenuItem with android.R.id.home stands for a tap on the toolbar's home button,
        // which opens the drawer.
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slide(home);
        RecyclerView list = home.findViewById(R.id.drawer_list);
        View row = null;
        // Only children the RecyclerView has laid out are searched, and the loop stops at the
        // first row whose texts hold the text exactly.
        for (int i = 0; row == null && i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            StartApp.collectTexts(list.getChildAt(i), texts);
            row = texts.contains(text) ? list.getChildAt(i) : null;
        }
        assertNotNull("no drawer row " + text + " in " + drawerTexts(home), row);
        row.performClick();
        StartApp.settle();
        // peekNextStartedActivity leaves the intent queued, so when a click starts nothing, such
        // as logging out, home is returned; otherwise next consumes the intent and builds that
        // screen.
        return org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() == null ? home : DealPageJobsTest.next(home);
    }

    /** The drawer slides as it is drawn: draws the frames while the looper's clock runs. */
    static void slide(Activity home) {
        // The canvas uses the same 411 by 891 numbers as the screen qualifiers, so the whole decor
        // view can be drawn onto it.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(411, 891, android.graphics.Bitmap.Config.ARGB_8888));
        // 40 frames of 20 ms advance the main looper by 800 ms, and drawing after each step lets
        // the drawer animation move on.
        for (int frame = 0; frame < 40; frame++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Collects every text in the drawer list, whether or not clickRow could click it.
     */
    static List<String> drawerTexts(Activity home) {
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(home.findViewById(R.id.drawer_list), texts);
        return texts;
    }
}
