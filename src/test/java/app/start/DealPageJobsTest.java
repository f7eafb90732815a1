/*
 * Drives the app's deal screens end to end under Robolectric against StubServer. Each test starts
 * the app at home or at a link through StartApp, finds a row or clickable view by walking the view
 * tree, clicks it, and builds the activity that the click started. It then collects every text on
 * the new screen. The finders and collectors follow one pattern: they recurse through view groups,
 * skip views that are not shown, and scroll each RecyclerView position by position, settling each
 * time, so that rows off screen get bound. Sharing is followed past the UI by delivering the
 * chooser's callback to its manifest receiver and polling StubServer.reports.
 */
package app.start;

import static app.start.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboIntentSender;

import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.EventActivity;
import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.app.activity.ThreadGroupsActivity;
import com.preisjaeger.R;

import app.ui.fragment2.SavedThreadsFragment;

import stubs.server.StubServer;

/**
 * The deal page's jobs from the start: merchant and event pages, a deal or discussion opened from
 * the home list, saving a deal, sharing it.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DealPageJobsTest {

    static {
        // Runs once when the class loads, before any test opens the app, so the app's API calls go
        // to the address StubServer.start returns.
        System.setProperty("deals.api.url", StubServer.start());
    }

    @Test
    public void aDealAndADiscussionOpenFromTheHomeList() throws Exception {
        // An empty link starts the home screen; a URL instead starts from that link, as in the
        // next test.
        Activity home = StartApp.open("");
        // The home activity stays usable after this, because next consumes only the intent the
        // row's click started; the discussion row below is opened from the same home.
        Activity deal = openRow(home, "Laptop 14 inch, 16 GB");
        List<String> texts = allTexts(deal);

        assertEquals(DealThreadActivity.class, deal.getClass());
        // containsAll matches whole texts of single views, so each price must be a text of its
        // own; the message prints everything collected when the check fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Laptop 14 inch, 16 GB", "699", "799",
            "Light laptop, long battery.", "ben")));

        // The group count opens the thread's groups.
        Activity groups = click(deal, R.id.thread_group_count_container);
        texts = allTexts(groups);
        assertEquals(ThreadGroupsActivity.class, groups.getClass());
        assertTrue(texts.toString(), texts.contains("Electronics"));

        Activity discussion = openRow(home, "Which robot vacuum is worth it?");
        texts = allTexts(discussion);
        assertEquals(DiscussionThreadActivity.class, discussion.getClass());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Which robot vacuum is worth it?", "Looking for advice.",
            "Mine maps the rooms, worth it.", "anna")));
    }

    /** A deal's link on a fresh start, before any list has stored the deal: the page fetches it and shows it. */
    @Test
    public void aDealLinkOpensTheDealOnAFreshStart() throws Exception {
        // No list has run before this, so the deal page gets its content only by fetching deal 2
        // from the server.
        Activity deal = StartApp.open("https://www.deals.example/deals/2");
        List<String> texts = allTexts(deal);
        assertEquals(DealThreadActivity.class, deal.getClass());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Laptop 14 inch, 16 GB", "Light laptop, long battery.")));
    }

    @Test
    public void merchantAndEventPagesListTheirDeals() throws Exception {
        Activity home = StartApp.open("");
        Activity deal = openRow(home, "Laptop 14 inch, 16 GB");
        Activity merchant = click(deal, R.id.deal_thread_merchant);
        List<String> texts = allTexts(merchant);
        assertEquals(MerchantActivity.class, merchant.getClass());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("TechStore", "Electronics shop", "Laptop 14 inch, 16 GB",
            "Noise cancelling headphones for 149")));

        // An event page opens as its destination opens it (AppUtils.getDestinationIntents), on its default tab.
        Activity event = Robolectric.buildActivity(EventActivity.class, EventActivity.createIntent(home, 1L, 1)).setup().get();
        StartApp.settle();
        texts = allTexts(event);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Spring Sale", "A week of deals", "Laptop 14 inch, 16 GB")));
        // The coffee deal must be absent, so the page's list is not simply every deal.
        assertFalse(texts.toString(), texts.contains("Coffee beans 1 kg"));

        // An event still to come counts down to its start.
        Activity coming = Robolectric.buildActivity(EventActivity.class, EventActivity.createIntent(home, 2L, 1)).setup().get();
        StartApp.settle();
        TextView countdown = coming.findViewById(R.id.event_countdown);
        assertTrue(allTexts(coming).toString(), allTexts(coming).contains("Winter Sale"));
        // isShown needs the view and all its ancestors visible. Only a non-empty text is required,
        // since the countdown value depends on the clock.
        assertTrue(countdown.isShown() && countdown.getText().length() > 0);
    }

    @Test
    public void aSavedDealIsInTheSavedListAndLeavesItWhenUnsaved() throws Exception {
        Activity home = StartApp.open("");
        // Saving needs a signed-in user; the guest case further down gets an authentication
        // snackbar instead.
        StartApp.signIn("carla", "carla-pass");
        Activity deal = openRow(home, "Coffee beans 1 kg");

        // Saving starts no activity, so click returns the same deal screen and its return value is
        // not needed.
        click(deal, R.id.thread_save_for_later_button_with_text);
        assertTrue(allTexts(deal).toString(), allTexts(deal).contains("Thread saved"));
        // savedList builds a fresh host and refreshes it on each call, so the second check sees
        // the server's state after unsaving.
        List<String> saved = allTexts(savedList());
        assertTrue(saved.toString(), saved.contains("Coffee beans 1 kg"));

        click(deal, R.id.thread_save_for_later_button_with_text);
        // contains matches whole texts, so "Thread save" does not match the earlier "Thread
        // saved"; the button's label has switched back.
        assertTrue(allTexts(deal).toString(), allTexts(deal).contains("Thread save"));
        saved = allTexts(savedList());
        assertFalse(saved.toString(), saved.contains("Coffee beans 1 kg"));
    }

    @Test
    public void aGuestCannotSaveAndAnUnknownMerchantIsNotFound() throws Exception {
        Activity home = StartApp.open("");
        Activity deal = openRow(home, "10 % off garden tools");
        click(deal, R.id.thread_save_for_later_button_with_text);
        List<String> texts = allTexts(deal);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Thread save", "Snackbar authentication required", "Snackbar action log in")));

        // A merchant page whose merchant the server doesn't know (a stale link) says so.
        Activity merchant = Robolectric.buildActivity(MerchantActivity.class, MerchantActivity.createIntent(home, 999L, -1L, 0)).setup().get();
        StartApp.settle();
        texts = allTexts(merchant);
        assertTrue(texts.toString(), texts.contains("Empty description merchant not found"));
    }

    @Test
    public void aSharedDealIsReportedToTheStandIn() throws Exception {
        Activity home = StartApp.open("");
        Activity deal = openRow(home, "Noise cancelling headphones for 149");

        // The thread's menu, its share item: the share chooser opens with a callback for the app picked.
        click(deal, R.id.thread_go_to_last_comment_with_text);
        DialogFragment sheet = (DialogFragment) findFragment(((FragmentActivity) deal).getSupportFragmentManager(), "ContextMenuBottomSheet");
        assertNotNull("no thread menu", sheet);
        // The sheet's rows live in the dialog's own window, not in the activity's decor view, so
        // the search starts from the dialog's decor view.
        View share = findMenuRow(sheet.getDialog().getWindow().getDecorView(), R.id.menu_share);
        assertNotNull("no share item", share);
        share.performClick();
        StartApp.settle();
        // getNextStartedActivity consumes the chooser intent, so later peeks at this activity do
        // not see it again.
        Intent chooser = shadowOf(deal).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and its text is deal 1's web
        // link.
        assertEquals("https://www.deals.example/deals/1", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // The user picks an app: Android sends the callback's broadcast with the app chosen, the
        // manifest's receiver gets it and schedules the report, WorkManager runs it.
        // Android 15 names the callback EXTRA_CHOOSER_RESULT_INTENT_SENDER (EXTRA_CHOSEN_COMPONENT_INTENT_SENDER before).
        IntentSender callback = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        Intent picked = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.example.mail", "com.example.mail.Compose"));
        deliver(callback, picked);
        Map<String, String> report = null;
        // Each round settles, then scans the reports for a thread_share event on thread 1 while
        // holding the list's monitor. After 100 rounds without a match, report stays null and the
        // assertion below prints every report received.
        for (int i = 0; i < 100 && report == null; i++) {
            StartApp.settle();
            synchronized (StubServer.reports) {
                report = StubServer.reports.stream().filter(r -> "thread_share".equals(r.get("event")) && "1".equals(r.get("thread_id")))
                    .findFirst().orElse(null);
            }
        }
        assertNotNull("no share report in " + StubServer.reports, report);
        // ocular_context arrives as a JSON string, so the screen name is checked as a substring.
        assertTrue(report.toString(), report.get("ocular_context").contains("\"screen_name\":\"deal\""));
    }

    /**
     * Sends the chooser's callback as Android does when an app is picked: the pending broadcast
     * it stands for, with the fill-in, goes to the receiver the manifest names for it.
     */
    static void deliver(IntentSender sender, Intent fillIn) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's IntentSender for a pending intent is a RoboIntentSender, which gives back
        // the PendingIntent it was made from.
        PendingIntent pending = ((RoboIntentSender) sender).getPendingIntent();
        assertTrue(shadowOf(pending).isBroadcast());
        // The saved intent is copied so that fillIn changes only this delivery. With flags 0,
        // fillIn merges the extras, which adds EXTRA_CHOSEN_COMPONENT.
        Intent intent = new Intent(shadowOf(pending).getSavedIntent());
        intent.fillIn(fillIn, 0);
        // The broadcast is explicit, so its component names the receiver, and the package manager
        // resolves that name from the manifest. The receiver is then built through its no-argument
        // constructor and called directly with the application context.
        ActivityInfo receiver = app.getPackageManager().getReceiverInfo(intent.getComponent(), 0);
        BroadcastReceiver instance = (BroadcastReceiver) Class.forName(receiver.name).getDeclaredConstructor().newInstance();
        instance.onReceive(app, intent);
        StartApp.settle();
    }

    /**
     * Depth-first search through child fragment managers as well; the first fragment with the tag
     * wins, and null means none was found.
     */
    static Fragment findFragment(FragmentManager manager, String tag) {
        for (Fragment fragment : manager.getFragments()) {
            if (tag.equals(fragment.getTag())) {
                return fragment;
            }
            Fragment found = findFragment(fragment.getChildFragmentManager(), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of a menu sheet whose menu item (the row's tag) has that id. */
    static View findMenuRow(View view, int itemId) {
        // A menu sheet row carries its MenuItem as its tag, so the row is matched by the item's
        // id, depth first.
        if (view.getTag() instanceof MenuItem && ((MenuItem) view.getTag()).getItemId() == itemId) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findMenuRow(((ViewGroup) view).getChildAt(i), itemId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The saved list (SavedThreadsFragment, which no screen of the app hosts) in a plain host,
     * pulled to refresh from the stand-in.
     */
    static Activity savedList() throws Exception {
        // A plain FragmentActivity hosts the list in android.R.id.content. commitNow attaches the
        // fragment synchronously, so its view exists before the refresh below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SavedThreadsFragment list = new SavedThreadsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        StartApp.settle();
        // Calls the refresh handler as a pull to refresh would; the second settle lets the
        // server's answer bind into the list.
        list.onRefresh();
        StartApp.settle();
        return host;
    }

    /** Clicks the shown view of that id that takes clicks (scrolling the lists to it) and opens the screen it starts. */
    static Activity click(Activity activity, int id) throws Exception {
        // findView returns only a view that is shown and has a click listener, so a hidden or
        // inert view with the id cannot be clicked.
        View view = findView(activity.getWindow().getDecorView(), id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id) + " on " + activity, view);
        view.performClick();
        StartApp.settle();
        // peek leaves the intent in the queue so that next can take it; with no intent the click
        // stayed on this screen and the same activity comes back.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? activity : next(activity);
    }

    static View findView(View view, int id) throws Exception {
        // A hidden view ends the search for its whole subtree.
        if (!view.isShown()) {
            return null;
        }
        // A view with the id but no click listener is passed over and its children are searched,
        // so the first clickable match in depth-first order wins.
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // A list without an adapter counts as empty, so the search ends in null.
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < count; i++) {
                // Scrolling to position i and settling makes its holder laid out; a position whose
                // holder is still not bound yields null and is skipped.
                list.scrollToPosition(i);
                StartApp.settle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                View found = holder == null ? null : findView(holder.itemView, id);
                if (found != null) {
                    return found;
                }
            }
            // A list's attached children are searched only through its holders, never through the
            // view-group branch below.
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findView(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen the activity started last, opened the way Android would. */
    static Activity next(Activity activity) throws Exception {
        // Settling first ensures that a start posted by the click has been recorded.
        StartApp.settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(activity + " started nothing", next);
        // The component's class is loaded and built with the very intent that was started, so the
        // new screen sees its extras. An intent without a component fails here.
        Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
            .setup().get();
        StartApp.settle();
        return opened;
    }

    /** Clicks the home list's row that shows the title (scrolling the lists down to it) and opens the screen it starts. */
    static Activity openRow(Activity activity, String title) throws Exception {
        View row = findRow(activity.getWindow().getDecorView(), title);
        // A home list may still be loading, so the whole tree is searched again after each of up
        // to ten more settles.
        for (int tries = 0; row == null && tries < 10; tries++) {
            StartApp.settle();
            row = findRow(activity.getWindow().getDecorView(), title);
        }
        // texts(activity) lists what the screen shows, to help explain a missing row.
        assertNotNull("no row shows " + title + " in " + texts(activity), row);
        row.performClick();
        return next(activity);
    }

    static View findRow(View view, String title) throws Exception {
        if (!view.isShown()) {
            return null;
        }
        // Unlike findView, each scroll checks every attached child, and the match is the row's
        // root view whose collected texts include the title exactly.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < count; i++) {
                list.scrollToPosition(i);
                StartApp.settle();
                for (int c = 0; c < list.getChildCount(); c++) {
                    List<String> texts = new ArrayList<>();
                    StartApp.collectTexts(list.getChildAt(c), texts);
                    if (texts.contains(title)) {
                        return list.getChildAt(c);
                    }
                }
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View row = findRow(group.getChildAt(i), title);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The texts of the screen, with every row of its lists (scrolled through). */
    static List<String> allTexts(Activity activity) throws Exception {
        List<String> texts = new ArrayList<>();
        collectAll(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    static void collectAll(View view, List<String> texts) throws Exception {
        // A hidden list or group falls through to the last branch, where it goes whole to
        // StartApp.collectTexts.
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < count; i++) {
                list.scrollToPosition(i);
                StartApp.settle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    // Only the holder for position i is read, so each adapter item is collected
                    // once, in adapter order.
                    StartApp.collectTexts(holder.itemView, texts);
                }
            }
        } else if (view instanceof ViewGroup && view.isShown()) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectAll(group.getChildAt(i), texts);
            }
        } else {
            // Leaves that are not groups, whatever their type, are handed to
            // StartApp.collectTexts.
            StartApp.collectTexts(view, texts);
        }
    }
}
