/*
 * Tests the home lists, the time-frame choice of the hottest list, a group's pages and the
 * mascot-card flow, with the app started through StartApp against the StubServer. tab selects a
 * pager page and returns its fragment, and texts, find and tap read or click views by the text
 * they show. postDeal and call post straight to the server's HTTP API, so a thread can appear that
 * the app did not create, and refreshing or paging must then bring it in. Static initializers run
 * in text order, so API is assigned before the system property is set from it.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import com.pelnono.apps.android.app.activity.GroupDealsActivity;
import com.pelnono.apps.android.app.activity.GroupDiscussionsActivity;
import com.pelnono.apps.android.app.activity.MainActivity;
import com.pelnono.apps.android.app.activity.MascotcardActivity;

import app.content.editor.TabbedPagerFragment;
import app.ui.fragment2.MainDealThreadsFragment;
import app.ui.fragment2.ThreadListFragment;
import stubs.server.StubServer;

/**
 * The home lists (tabs, pull to refresh, paging), the hottest deals by time frame, a group's page
 * and the mascot-card competition, from the start against the stand-in.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeListsJobsTest {
    /**
     * call appends paths to this base with no separator, as in API + "user/login", so any trailing
     * slash comes from StubServer.start().
     */
    static final String API = StubServer.start();

    static {
        System.setProperty("deals.api.url", API);
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(view, texts);
        return texts;
    }

    /** The page of a tabbed pager at the tab, once the pager shows it. */
    static Fragment tab(TabbedPagerFragment<?, ?> pager, int index) throws InterruptedException {
        // Waiting until the pager settles lets the selected page create its view and load its list
        // before the fragment is returned; the adapter's fragments are indexed like the tabs.
        pager.viewPager.setCurrentItem(index);
        StartApp.settle();
        return (Fragment) pager.pagerAdapter.fragments.get(index);
    }

    /** The view that shows the text. */
    static View find(View root, String text) {
        // A match needs the whole trimmed text, so a longer label that only contains it does not
        // count. The search is depth first in child order, returns the first hit and returns null
        // when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view that shows the text (or its nearest ancestor that takes taps). */
    static void tap(View root, String text) throws InterruptedException {
        View view = find(root, text);
        assertNotNull(text + " not in " + texts(root), view);
        // The climb stops at the first ancestor with a click listener, or at the root, whose
        // parent is not a View.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // performClick returns false when no listener ran, so the assertion fails if the climb
        // reached the root without finding one.
        assertTrue(view.performClick());
        StartApp.settle();
    }

    /** Ben posts a deal through the stand-in's API, as his own app would. */
    static void postDeal(String title) throws Exception {
        // Logs in as a seeded user and pulls the token out of the JSON answer with a regex; find
        // fails the test when the answer holds no token.
        Matcher token = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(call("user/login", "username=ben&password=ben-pass", null));
        assertTrue(token.find());
        // URLEncoder turns the title's spaces into plus signs, so "Kettle with" is sent as
        // "Kettle+with".
        call("thread", "type_id=1&group_id=2&title=" + URLEncoder.encode(title, "UTF-8"), token.group(1));
    }

    static String call(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Without a token the request goes out with no Authorization header, as the login call
        // above needs.
        if (token != null) {
            c.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on an error status when the body is read, so a refused call
        // fails the test here instead of returning text.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theHomeTabsListTheSeedDealsRefreshAndPageOn() throws Exception {
        MainActivity activity = (MainActivity) StartApp.open("");
        // The pager counts from 0, and this test reads page 2 as the newest deals, page 1 as hot
        // and page 3 as discussed.
        MainDealThreadsFragment newTab = (MainDealThreadsFragment) tab(activity.dealListsFragment, 2);
        List<String> newDeals = texts(newTab.getView());
        assertTrue(newDeals.toString(), newDeals.contains("Coffee beans 1 kg") && newDeals.contains("120 degrees") && newDeals.contains("12.99"));

        // Hot: the deals that reached 100 degrees, by the time they did; not the lukewarm ones.
        List<String> hot = texts(tab(activity.dealListsFragment, 1).getView());
        assertTrue(hot.toString(), hot.contains("Coffee beans 1 kg") && hot.contains("Noise cancelling headphones for 149"));
        assertFalse(hot.toString(), hot.contains("10 % off garden tools"));

        // Discussed: the threads that have comments.
        List<String> discussed = texts(tab(activity.dealListsFragment, 3).getView());
        assertTrue(discussed.toString(), discussed.contains("Which robot vacuum is worth it?"));
        assertFalse(discussed.toString(), discussed.contains("10 % off garden tools"));

        // Pull to refresh brings a deal posted meanwhile.
        String title = "Kettle with temperature control " + System.nanoTime();
        postDeal(title);
        newTab = (MainDealThreadsFragment) tab(activity.dealListsFragment, 2);
        // onRefresh is called directly, standing for the pull gesture.
        newTab.onRefresh();
        StartApp.settle();
        assertTrue(texts(newTab.getView()).toString(), texts(newTab.getView()).contains(title));

        // Scrolling to the end of each page asks for the next one, down to the oldest deal.
        RecyclerView list = newTab.recyclerView;
        // Each round scrolls to the last item and then reports the idle scroll state, which lets
        // the listener ask for the next page; three rounds load three pages past the first.
        for (int page = 0; page < 3; page++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            StartApp.settle();
            newTab.scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
            StartApp.settle();
        }
        // One last scroll brings the final rows into view, since only laid-out children are read
        // by texts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartApp.settle();
        assertTrue(texts(list).toString(), texts(list).contains("Archived bargain no. 26"));
    }

    @Test
    public void anotherTimeFrameChangesTheHottestDeals() throws Exception {
        MainActivity activity = (MainActivity) StartApp.open("");
        // Page 0 is the hottest list, which shows its current time frame as a label, initially
        // "All time".
        ThreadListFragment hottest = (ThreadListFragment) tab(activity.dealListsFragment, 0);
        List<String> allTime = texts(hottest.getView());
        assertTrue(allTime.toString(), allTime.contains("All time") && allTime.contains("Standing desk with electric lift") && allTime.contains("400 degrees"));

        tap(hottest.getView(), "All time");
        // The bottom sheet is found by its tag in the list's child fragment manager; its dialog
        // has its own window, so tap searches that window's decor view.
        DialogFragment sheet = (DialogFragment) hottest.getChildFragmentManager().findFragmentByTag("TimeFrameBottomSheet");
        tap(sheet.getDialog().getWindow().getDecorView(), "Last day");

        List<String> lastDay = texts(hottest.getView());
        assertTrue(lastDay.toString(), lastDay.contains("Last day") && lastDay.contains("Noise cancelling headphones for 149"));
        assertFalse(lastDay.toString(), lastDay.contains("Standing desk with electric lift"));
    }

    @Test
    public void aGroupsPagesListOnlyItsDealsAndDiscussions() throws Exception {
        // Opening a site URL lets the deep-link handling pick the group's deals screen.
        GroupDealsActivity group = (GroupDealsActivity) StartApp.open("https://www.deals.example/group/electronics");
        TabbedPagerFragment<?, ?> pager = (TabbedPagerFragment<?, ?>) group.threadListsFragment;
        assertTrue(texts(group.getWindow().getDecorView()).contains("Electronics"));
        List<String> newDeals = texts(tab(pager, 1).getView());
        assertTrue(newDeals.toString(), newDeals.contains("Laptop 14 inch, 16 GB") && newDeals.contains("Noise cancelling headphones for 149"));
        assertFalse(newDeals.toString(), newDeals.contains("Coffee beans 1 kg") || newDeals.contains("Dark mode in the app"));

        List<String> hotDeals = texts(tab(pager, 0).getView());
        assertTrue(hotDeals.toString(), hotDeals.contains("Noise cancelling headphones for 149"));
        assertFalse(hotDeals.toString(), hotDeals.contains("Laptop 14 inch, 16 GB") || hotDeals.contains("Coffee beans 1 kg"));

        // The discussions of the Home group: its discussion, not its deal nor others' threads.
        Activity discussions = StartApp.open("https://www.deals.example/discussions/group/home");
        assertEquals(GroupDiscussionsActivity.class, discussions.getClass());
        List<String> home = texts(discussions.getWindow().getDecorView());
        assertTrue(home.toString(), home.contains("Home") && home.contains("Which robot vacuum is worth it?"));
        // The tabs are titled by the orders their pages ask (new, then most discussed).
        assertTrue(home.toString(), home.toString().contains("New group discussions, Most discussed group discussions"));
        assertFalse(home.toString(), home.contains("10 % off garden tools") || home.contains("Dark mode in the app"));
    }

    @Test
    public void aMascotCardWonFromAListOpensAndItsClaimReachesTheStandIn() throws Exception {
        MainActivity activity = (MainActivity) StartApp.open("");
        StartApp.signIn("dora", "dora-pass");
        // Selecting page 1 makes the list load, and its answer starts the card's screen without a
        // tap.
        tab(activity.dealListsFragment, 1);

        // The hot list's answer carries the card dora won; its screen claims the prize.
        Intent won = shadowOf(activity).getNextStartedActivity();
        assertNotNull(won);
        Activity card = Robolectric.buildActivity(MascotcardActivity.class, won).setup().get();
        StartApp.settle();
        List<String> claimed = texts(card.getWindow().getDecorView());
        assertTrue(claimed.toString(), claimed.contains("You found the mascot!") && claimed.contains("Claim"));

        // The stand-in holds the claim: the same card can't be claimed twice.
        Activity again = Robolectric.buildActivity(MascotcardActivity.class, won).setup().get();
        StartApp.settle();
        List<String> refused = texts(again.getWindow().getDecorView());
        assertTrue(refused.toString(), refused.contains("No prize today") && !refused.contains("Claim"));
    }
}
