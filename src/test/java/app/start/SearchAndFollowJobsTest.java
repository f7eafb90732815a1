/*
 * Robolectric tests that drive the app's screens through search, user lookup, the bot newsletter
 * inbox, the newsletter form and a thread's follow and expire actions, checking the texts each
 * screen shows. The static block points the deals.api.url property at the address
 * StubServer.start() returns before any test runs, so every activity and the stored() helper talk
 * to the same server. Moving between screens goes through next(), which builds the activity
 * Android would have started. Most interactions go through tap(), menu() or a direct
 * performClick(), and nearly every interaction is followed by StartApp.settle() before anything is
 * asserted.
 */
package app.start;

import static app.start.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.textfield.TextInputLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import com.pelnono.apps.android.app.activity.ChooseMessageRecipientActivity;
import com.pelnono.apps.android.app.activity.GroupDealsActivity;
import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.app.activity.PepperNotificationsActivity;
import com.pelnono.apps.android.app.activity.SearchFiltersActivity;
import com.pelnono.apps.android.app.activity.SearchResultsActivity;
import com.pelnono.apps.android.app.activity.SubscribeToNewsletterActivity;
import com.pelnono.presentation.search.SearchActivity;
import com.pelnono.presentation.search.history.SearchHistoryActivity;
import com.preisjaeger.R;

import app.resource.ViewIds;
import stubs.server.StubServer;

/**
 * The jobs of helper D from the program's start: search (suggestions, history, deal results with
 * their filters, users); following, expiring and hiding a thread; the bot newsletter inbox; the
 * newsletter subscription.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchAndFollowJobsTest {

    static {
        // A static initializer runs once, when the class loads and before the first test, so the
        // property is already set when any activity reads it.
        System.setProperty("deals.api.url", StubServer.start());
    }

    /** Opens the activity the given one started last, as Android would. */
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call yields
        // the following started intent, or null once none are left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started from " + from);
        // The target class is resolved by name from the intent's component; asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate, resume and visible, as a
        // real launch would.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        StartApp.settle();
        return activity;
    }

    /** A menu item as the activity hands it on to its fragments. */
    static void menu(Activity activity, int itemId) throws InterruptedException {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(itemId));
        StartApp.settle();
    }

    /** Taps the row that shows the text. */
    static void tap(View root, String text) throws InterruptedException {
        // find() searches depth first and returns the first TextView whose text equals the given
        // string exactly.
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows " + text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        StartApp.settle();
    }

    /** The texts of every row of the screen's list, scrolled into view one by one. */
    static List<String> listed(Activity activity) throws InterruptedException {
        // Expects a RecyclerView with the id android.R.id.list.
        RecyclerView list = activity.findViewById(android.R.id.list);
        List<String> texts = new ArrayList<>();
        // Only bound rows have views, so each position is scrolled into view and settled before
        // its texts are collected; rows visible across several passes are added again, and the
        // list may hold duplicates, which contains checks tolerate.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            StartApp.settle();
            StartApp.collectTexts(list, texts);
        }
        return texts;
    }

    static View find(View view, String text) {
        // contentEquals compares characters, so styled or Spanned text still matches a plain
        // String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void searchSuggestsFindsFiltersAndKeepsHistory() throws Exception {
        SearchActivity search = (SearchActivity) StartApp.open(SearchActivity.class.getName());
        // With submit false the query only changes the typed text, which is what brings up the
        // suggestions; the submits below pass true and start a results screen.
        search.searchView.setQuery("home", false);
        StartApp.settle();
        List<String> suggestions = texts(search);
        assertTrue(suggestions.toString(), suggestions.contains("HomeMart") && suggestions.contains("Home"));
        tap(search.getWindow().getDecorView(), "HomeMart");
        Activity merchant = next(search);
        assertEquals(MerchantActivity.class, merchant.getClass());
        assertTrue(texts(merchant).toString(), texts(merchant).contains("Coffee beans 1 kg"));
        // The first next() consumed the merchant intent, so the next call sees only the group
        // screen started by this tap.
        tap(search.getWindow().getDecorView(), "Home");
        Activity group = next(search);
        assertEquals(GroupDealsActivity.class, group.getClass());
        assertTrue(texts(group).toString(), texts(group).contains("10 % off garden tools"));

        search.searchView.setQuery("off", true);
        StartApp.settle();
        Activity results = next(search);
        assertEquals(SearchResultsActivity.class, results.getClass());
        assertTrue(texts(results).toString(), listed(results).containsAll(List.of("Coffee beans 1 kg", "10 % off garden tools")));

        menu(results, R.id.menu_filter_results);
        // peek leaves the intent queued for next() and keeps it here, because receiveResult needs
        // the original request intent to match the result.
        Intent filtersIntent = shadowOf(results).peekNextStartedActivity();
        Activity filters = next(results);
        assertEquals(SearchFiltersActivity.class, filters.getClass());
        filters.findViewById(R.id.vouchers).performClick();
        filters.findViewById(R.id.apply).performClick();
        // Robolectric does not hand a finished activity's result back on its own, so the filters
        // screen's result code and intent are forwarded into the results screen by hand.
        shadowOf(results).receiveResult(filtersIntent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        StartApp.settle();
        // With the vouchers filter applied, only the garden tools deal stays in the list and the
        // coffee beans deal drops out.
        assertTrue(listed(results).toString(), listed(results).contains("10 % off garden tools"));
        assertFalse(listed(results).toString(), listed(results).contains("Coffee beans 1 kg"));

        // A search with no match shows the search's own empty state, where the list would be.
        search.searchView.setQuery("zebra", true);
        StartApp.settle();
        Activity none = next(search);
        View empty = none.findViewById(android.R.id.empty);
        // A positive height shows the empty view was laid out with a size, not only present in the
        // tree.
        assertTrue(texts(none).toString(), texts(none).contains(none.getString(R.string.empty_title_deal_threads_search)) && empty.getHeight() > 0);

        // An empty query brings back the history section, where "off" appears from the earlier
        // submit.
        search.searchView.setQuery("", false);
        StartApp.settle();
        assertTrue(texts(search).toString(), texts(search).contains("off"));
        search.findViewById(ViewIds.item_search_suggestions_section_view_history).performClick();
        StartApp.settle();
        Activity history = next(search);
        assertEquals(SearchHistoryActivity.class, history.getClass());
        assertTrue(texts(history).toString(), texts(history).contains("off"));
        menu(history, R.id.fragment_search_history_clear_all);
        // After clear all, the history screen no longer lists the entry.
        assertFalse(texts(history).toString(), texts(history).contains("off"));
    }

    @Test
    public void userSearchFindsRecipientsOnTheServer() throws Exception {
        StartApp.signIn("anna", "anna-pass");
        Activity choose = StartApp.open(ChooseMessageRecipientActivity.class.getName());
        ((TextView) choose.findViewById(R.id.recipient_username)).setText("carl");
        // Advances the main looper's clock by 600 ms so that tasks posted with a delay up to then
        // run before the results are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StartApp.settle();
        assertTrue(texts(choose).toString(), texts(choose).contains("carla"));
    }


    /** The bot newsletter tab of the inbox, as the bot's destination opens it: onboarding, subscription, messages, unsubscription. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void botNewsletterSubscribesListsAndUnsubscribes() throws Exception {
        StartApp.signIn("ben", "ben-pass");
        Activity main = StartApp.open("");
        // Builds the inbox directly from the intent its createIntent method returns for main and
        // 2, rather than starting it through next().
        Activity inbox = Robolectric.buildActivity(PepperNotificationsActivity.class, PepperNotificationsActivity.createIntent(main, 2)).setup().get();
        StartApp.settle();
        String onboarding = inbox.getString(R.string.fragment_lorlaza_onboarding_button);
        // Before any subscription, the onboarding button is shown.
        assertTrue(texts(inbox).toString(), texts(inbox).contains(onboarding));

        tap(inbox.getWindow().getDecorView(), onboarding);
        assertTrue(texts(inbox).toString(), texts(inbox).containsAll(List.of("Subscribed", "Welcome to the newsletter.",
            "This week's top deals are in: https://www.deals.example/hot")));

        // Moves the main looper's clock on by four seconds before the subscription menu item is
        // used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        menu(inbox, R.id.fragment_lorlaza_toggle_subscription_state);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        assertTrue(texts(inbox).toString(), texts(inbox).contains("Unsubscribed"));
    }

    /** The newsletter form, as the about settings' newsletter entry opens it: an empty address is refused, an address subscribes. */
    @Test
    public void newsletterFormSubscribesAnAddress() throws Exception {
        StartApp.signIn("carla", "carla-pass");
        Activity form = StartApp.open(SubscribeToNewsletterActivity.class.getName());
        // The loading placeholder must be gone, which shows the form finished loading before it is
        // checked.
        assertFalse(texts(form).toString(), texts(form).contains(form.getString(R.string.empty_title_loading)));
        // A width above 300 pixels shows the field was laid out across the 411dp-wide screen the
        // class configures.
        assertTrue(texts(form).toString(), texts(form).contains("Subscribe") && form.findViewById(R.id.subscribe_to_newsletter_email).getWidth() > 300
            && "E-mail address".equals(String.valueOf(((TextInputLayout) form.findViewById(R.id.subscribe_to_newsletter_email_container)).getHint())));

        // Subscribing with the field still empty must set the error on the input container instead
        // of subscribing.
        form.findViewById(R.id.subscribe_to_newsletter_subscribe).performClick();
        StartApp.settle();
        assertEquals(form.getString(R.string.subscribe_to_newsletter_error),
            String.valueOf(((TextInputLayout) form.findViewById(R.id.subscribe_to_newsletter_email_container)).getError()));

        ((TextView) form.findViewById(R.id.subscribe_to_newsletter_email)).setText("carla.letters@example.com");
        form.findViewById(R.id.subscribe_to_newsletter_subscribe).performClick();
        StartApp.settle();
        // A valid address reaches the subscribed state, and the earlier error is no longer shown.
        assertTrue(texts(form).toString(), texts(form).contains(form.getString(R.string.empty_title_subscribe_to_newsletter_subscribed)));
        assertFalse(texts(form).toString(), texts(form).contains(form.getString(R.string.subscribe_to_newsletter_error)));
    }

    /**
     * A thread's page, opened from the launcher's list by its owner: follow (subscribe) and mark
     * expired through the thread's menu sheet, then both undone (the seed thread stays as it was).
     */
    @Test
    public void threadPageFollowsAndExpiresTheThread() throws Exception {
        StartApp.signIn("carla", "carla-pass");
        Activity main = StartApp.open("");
        StartApp.settle();
        // Selects the thread by the title its row shows in the main list.
        tap(main.getWindow().getDecorView(), "Dark mode in the app");
        Activity page = next(main);
        View subscribe = page.findViewById(R.id.thread_subscribe_button_with_text);
        // The button must start enabled and labelled for subscribing, so the later click can only
        // be a subscribe.
        assertTrue(texts(page).toString(), subscribe.isEnabled() && texts(page).contains(page.getString(R.string.thread_subscribe)));
        subscribe.performClick();
        StartApp.settle();
        assertTrue(texts(page).toString(), texts(page).contains(page.getString(R.string.thread_subscribed)));

        threadMenu(page, "Mark as expired");
        // The flag is read back from the server rather than from the screen, which shows the
        // change was sent to it.
        assertTrue(stored("thread/6").contains("\"expired\":true"));
        threadMenu(page, "Mark as not expired");
        assertTrue(stored("thread/6").contains("\"expired\":false"));
        // A second click undoes the follow, leaving the thread as it was before the test.
        subscribe.performClick();
        StartApp.settle();
        assertTrue(texts(page).toString(), texts(page).contains(page.getString(R.string.thread_subscribe)));
    }

    /** Opens the thread's menu sheet and taps the item. */
    static void threadMenu(Activity page, String item) throws InterruptedException {
        // This button opens the thread's menu sheet; the sheet is then taken as the latest dialog
        // and its item is tapped by its text.
        page.findViewById(R.id.thread_go_to_last_comment_with_text).performClick();
        StartApp.settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    /** What the stand-in answers anyone for the path. */
    static String stored(String path) throws Exception {
        // The path is appended directly to the configured base URL; try-with-resources closes the
        // stream, and the whole body is read and decoded as UTF-8.
        try (InputStream in = new URL(System.getProperty("deals.api.url") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
