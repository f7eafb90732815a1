package app.start;

import static app.start.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import android.Manifest;
import android.app.RemoteInput;
import android.app.job.JobWorkItem;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.pelnono.apps.android.app.service.QuickReplyService;

import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.EditThreadDescriptionActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadsActivity;
import com.pelnono.apps.android.app.activity.MainActivity;
import com.pelnono.apps.android.app.activity.PepperNotificationsActivity;
import com.preisjaeger.R;

import app.ui.fragment2.InboxConversationsFragment;

import app.ui.fragment2.MainDealThreadsFragment;
import stubs.server.StubServer;

/**
 * The posting, private-message and notification-feed jobs (J15, J16, J17), from the start.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PostAndMessageJobsTest {

    static {
        // Set when the class loads, before any test opens the app.
        System.setProperty("deals.api.url", StubServer.start());
    }

    /** Clicks the row (the nearest clickable parent) of the visible text that contains the given one. */
    static void clickText(Activity activity, String text) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" in " + texts(activity));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        StartApp.settle();
    }

    static View find(View view, String text) {
        // isShown skips hidden views and all their children, so text on a hidden tab or page
        // cannot match. Matching uses contains, so a part of a longer text, such as a message
        // preview, matches too.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The item of the activity's options menu, as the toolbar shows it. */
    static android.view.MenuItem menuItem(Activity activity, int id) throws InterruptedException {
        // The menu is rebuilt for the current state, such as signed in or fields filled, before
        // the item is looked up.
        activity.invalidateOptionsMenu();
        StartApp.settle();
        android.view.MenuItem item = shadowOf(activity).getOptionsMenu().findItem(id);
        // A hidden item counts as absent, since the toolbar would not show it.
        assertTrue("menu item " + id + " shown", item != null && item.isVisible());
        return item;
    }

    /** Opens the picker the form started for a result, clicks the row of the text and hands its result back to the form. */
    static Activity pick(Activity form, String text) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertTrue(form.getClass().getSimpleName() + " started no picker", started != null);
        // The picker's class is taken from the intent's component, so whichever picker the form
        // started gets built.
        Activity picker = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get();
        StartApp.settle();
        clickText(picker, text);
        // Picking a row finishes the picker. Its result is read only after that.
        assertTrue(texts(picker).toString(), picker.isFinishing());
        // The picker was built apart from the form, so its result is delivered to the form
        // explicitly. The started intent ties it to the form's request.
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        StartApp.settle();
        return picker;
    }

    /** What the stand-in serves at the path (a call without a user). */
    static String served(String path) throws java.io.IOException {
        // No Authorization header: what a reader who is not signed in gets.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(StubServer.start() + path).openConnection();
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Opens the activity the given one started last, as Android would. */
    static Activity next(Activity activity) throws InterruptedException {
        // getNextStartedActivity consumes the intent it returns. A second next on the same
        // activity needs a new start, or it fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
        }
        Activity next;
        try {
            // Built from the intent itself, so its extras reach the new screen as on a real start.
            next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        StartApp.settle();
        return next;
    }

    /** Signs anna in after the start and opens the notifications screen on the given tab (0 activities, 3 messages). */
    static PepperNotificationsActivity inbox(int tab) throws Exception {
        Activity main = StartApp.open("");
        StartApp.signIn("anna", "anna-pass");
        PepperNotificationsActivity inbox = Robolectric.buildActivity(PepperNotificationsActivity.class,
            PepperNotificationsActivity.createIntent(main, tab)).setup().get();
        StartApp.settle();
        return inbox;
    }

    /** Pulls the list of the given tab down, as a user refreshes it (the swipe layout's listener). */
    static void swipeRefresh(PepperNotificationsActivity inbox, Class<?> tab) throws InterruptedException {
        for (androidx.fragment.app.Fragment f : inbox.inboxTabsFragment.getChildFragmentManager().getFragments()) {
            // Only fragments of the given class are refreshed. The other tabs keep their lists.
            if (tab.isInstance(f)) ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
        }
        StartApp.settle();
    }

    static void type(Activity activity, int id, String text) throws InterruptedException {
        ((TextView) activity.findViewById(id)).setText(text);
        StartApp.settle();
    }

    /** J16: the inbox, a conversation, a reply listed after, a new message to a user found by name, its deletion. */
    @Test
    @Config(shadows = RecordingJobWorkItem.class)
    public void privateMessages() throws Exception {
        PepperNotificationsActivity inbox = inbox(3);
        clickText(inbox, "Yes, until Sunday.");
        Activity conversation = next(inbox);
        assertTrue(texts(conversation).toString(), texts(conversation).contains("Hi Anna, is the laptop deal still on?"));
        type(conversation, R.id.text, "F: see you at the sale");
        conversation.findViewById(R.id.submit).performClick();
        StartApp.settle();
        assertTrue(texts(conversation).toString(), texts(conversation).contains("F: see you at the sale"));

        inbox.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem(inbox, R.id.menu_start_new_conversation));
        Activity choose = next(inbox);
        type(choose, R.id.recipient_username, "carl");
        // Advances the main looper's clock by two seconds, so the search posted with a delay while
        // typing runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StartApp.settle();
        clickText(choose, "carla");
        Activity withCarla = next(choose);
        type(withCarla, R.id.text, "F: hello carla");
        withCarla.findViewById(R.id.submit).performClick();
        StartApp.settle();
        assertTrue(texts(withCarla).toString(), texts(withCarla).contains("F: hello carla"));
        swipeRefresh(inbox, InboxConversationsFragment.class);
        assertTrue(texts(inbox).toString(), texts(inbox).contains("F: hello carla"));

        // The conversation's delete item asks for the confirmation (dialog type 1); confirmed, the screen closes.
        withCarla.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem(withCarla, R.id.menu_delete));
        StartApp.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        assertTrue(withCarla.isFinishing());
        swipeRefresh(inbox, InboxConversationsFragment.class);
        assertFalse(texts(inbox).toString(), texts(inbox).contains("F: hello carla"));

        // A quick reply from the message notification: Firebase hands the service the message; the
        // system fills the reply action's intent with the RemoteInput results, and runs the job the receiver queues.
        java.util.Map<String, String> data = new java.util.HashMap<>();
        // The fields of a push as Firebase hands them over. unique_id is the tag the notification
        // is read back by below, with id 0.
        data.put("display_template", "title_description");
        data.put("unique_id", "f-quick-reply");
        data.put("pepper_push_message_type", "conversation");
        data.put("conversation_id", "1");
        data.put("android_channel", "notification_channel_conversation");
        data.put("title", "ben");
        data.put("description", "Hi Anna, is the laptop deal still on?");
        DispatchAndBackgroundJobsTest.receive(data);
        android.app.Notification.Action action = shadowOf((android.app.NotificationManager) inbox.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
            .getNotification("f-quick-reply", 0).actions[0];
        Intent reply = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence("KEY_TEXT_REPLY", "F: quick reply from the notification");
        // The text must sit under the key the action's RemoteInput declares, or the reply service
        // finds no text.
        RemoteInput.addResultsToIntent(action.getRemoteInputs(), reply, results);
        // Cleared so the size check counts only the work this send queues.
        RecordingJobWorkItem.work.clear();
        // reply is the fill-in intent. The pending intent merges the RemoteInput results from it
        // before reaching the receiver.
        action.actionIntent.send(inbox, 0, reply);
        StartApp.settle();
        assertEquals(1, RecordingJobWorkItem.work.size());
        QuickReplyService service = Robolectric.buildService(QuickReplyService.class).create().get();
        // onHandleWork runs on a thread of its own, off the main looper. join waits for the reply
        // call to end before the looper is settled.
        Thread job = new Thread(() -> service.onHandleWork(RecordingJobWorkItem.work.get(0)));
        job.start();
        job.join();
        StartApp.settle();
        clickText(inbox, "F: quick reply from the notification");
        // The earlier reply in the same conversation shows, so the quick reply was sent to
        // conversation 1.
        assertTrue(texts(next(inbox)).contains("F: see you at the sale"));

        // ben writes before each pull: the pull (not_after the newest time held, then the partial sync
        // of the rows held) shows his newest text in his row, and the conversation opened shows it.
        for (String text : new String[] {"G: Still there?", "H: Hello?", "I: Anyone?"}) {
            DispatchAndBackgroundJobsTest.http("POST", "conversation/1/messages", DispatchAndBackgroundJobsTest.login("ben", "ben-pass"), "content=" + text);
            swipeRefresh(inbox, InboxConversationsFragment.class);
            clickText(inbox, text);
            assertTrue(text, texts(next(inbox)).contains(text));
        }
    }

    /** The work items queued with the host's jobs (JobIntentService hands its intents to the job scheduler in them). */
    @Implements(JobWorkItem.class)
    public static class RecordingJobWorkItem {
        /**
         * Static, so it is shared by every test in the class. It is cleared before each use that
         * counts it.
         */
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        protected void __constructor__(Intent intent) {
            // Records each intent a work item is built with. This is how the test gets the intent
            // the receiver queued with the job scheduler.
            work.add(intent);
        }
    }

    /** J17: the activity feed lists the user's activities; mark all read clears the unread count the feed's calls bring. */
    @Test
    @Config(qualifiers = "w411dp-h1400dp") // a taller screen: the follow's row and the three rows below it show at once
    public void notificationFeed() throws Exception {
        // ben comments on anna's voucher (10 % off): its activity's row shows the voucher's percentage off.
        DispatchAndBackgroundJobsTest.http("POST", "thread/3/comments", DispatchAndBackgroundJobsTest.login("ben", "ben-pass"), "content=F: a comment on the voucher");
        // carla follows anna: a follow has no thread, its row shows its line without a display error.
        DispatchAndBackgroundJobsTest.http("POST", "user/1/follow", DispatchAndBackgroundJobsTest.login("carla", "carla-pass"), null);
        PepperNotificationsActivity inbox = inbox(0);
        List<String> texts = texts(inbox);
        assertTrue(texts.toString(), texts.contains("ben commented on your deal") && texts.contains("Posted a first deal"));
        // The voucher's percentage off is shown as a row text of its own.
        assertTrue(texts.toString(), texts.contains("10"));
        assertTrue(texts.toString(), texts.contains("carla follows you now") && !texts.contains(inbox.getString(R.string.content_display_error)));
        android.content.SharedPreferences counters = inbox.getSharedPreferences("pepper_preferences", 0);
        assertTrue(counters.getAll().toString(), counters.getInt("pepper_alert_unread_count", 0) > 0);

        inbox.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem(inbox, R.id.menu_mark_all_read));
        StartApp.settle();
        assertTrue(texts(inbox).toString(), texts(inbox).contains(inbox.getString(R.string.snackbar_activities_marked_as_read)));
        // The default -1 makes a missing key fail, instead of passing as 0.
        assertEquals(0, counters.getInt("pepper_alert_unread_count", -1));
        swipeRefresh(inbox, app.ui.fragment2.PepperActivitiesFragment.class);
        // The refresh must not bring the unread count back.
        assertEquals(0, counters.getInt("pepper_alert_unread_count", -1));

        // dora comments on the voucher: anna's pull to refresh (not_after = her newest row) lists it on top, the reopened screen too.
        DispatchAndBackgroundJobsTest.http("POST", "thread/3/comments", DispatchAndBackgroundJobsTest.login("dora", "dora-pass"), "content=F: a first question");
        swipeRefresh(inbox, app.ui.fragment2.PepperActivitiesFragment.class);
        texts = texts(inbox);
        // The screen is reopened. Both the list after the pull and the freshly loaded one must
        // show the new row first.
        inbox = inbox(0);
        for (List<String> shown : Arrays.asList(texts, texts(inbox)))
            assertTrue(shown.toString(), shown.contains("dora commented on your deal") && shown.indexOf("dora commented on your deal") < shown.indexOf("ben commented on your deal"));
        // A second comment: the pull's partial sync of the held rows ends (no new items left to the parser) and the new row shows.
        DispatchAndBackgroundJobsTest.http("POST", "thread/3/comments", DispatchAndBackgroundJobsTest.login("dora", "dora-pass"), "content=F: a second question");
        swipeRefresh(inbox, app.ui.fragment2.PepperActivitiesFragment.class);
        // Exactly two rows: both comments are listed, and the partial sync neither drops nor
        // duplicates one.
        assertEquals(texts(inbox).toString(), 2, java.util.Collections.frequency(texts(inbox), "dora commented on your deal"));
    }
    /** Opens the list screen after the start and anna's sign-in and taps its FAB: the posting form opens. */
    static Activity formFrom(Class<? extends Activity> list) throws Exception {
        Activity main = StartApp.open("");
        StartApp.signIn("anna", "anna-pass");
        // null stands for the home screen and its own FAB.
        Activity screen = list == null ? main : Robolectric.buildActivity(list, new Intent(main, list)).setup().get();
        StartApp.settle();
        screen.findViewById(R.id.fab).performClick();
        return next(screen);
    }

    /** Taps the form's post item; the form closes and the posted thread's page opens. */
    static Activity post(Activity form) throws Exception {
        form.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem(form, R.id.menu_post));
        StartApp.settle();
        assertTrue(texts(form).toString(), form.isFinishing());
        return next(form);
    }

    /** J15: a discussion (in a group) and a feedback are posted from the FAB of their lists; each thread's page opens after. */
    @Test
    public void postDiscussionAndFeedback() throws Exception {
        Activity form = formFrom(DiscussionThreadsActivity.class);
        type(form, R.id.thread_title, "F: Which coffee grinder?");
        type(form, R.id.thread_description, "Looking for a quiet one.");
        form.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem(form, R.id.menu_post));
        StartApp.settle();
        // Posting without a main group shows this error and leaves the form open. The group is
        // picked after.
        assertTrue(texts(form).toString(), texts(form).contains(form.getString(R.string.post_deal_discussion_thread_error_main_group)));
        form.findViewById(R.id.post_thread_main_group).performClick();
        pick(form, "Electronics");
        Activity discussion = post(form);
        assertEquals(DiscussionThreadActivity.class, discussion.getClass());
        assertTrue(texts(discussion).toString(), texts(discussion).contains("F: Which coffee grinder?"));

        form = formFrom(FeedbackThreadsActivity.class);
        type(form, R.id.thread_title, "F: Dark mode toggle please");
        type(form, R.id.thread_description, "The settings could offer it.");
        Activity feedback = post(form);
        assertEquals(FeedbackThreadActivity.class, feedback.getClass());
        assertTrue(texts(feedback).toString(), texts(feedback).contains("F: Dark mode toggle please"));
    }
    /** J15: a deal (link checked, price, description, group, shipping country, gallery image) is posted from the home FAB; its page opens and the home list shows it after a refresh. */
    @Test
    public void postDeal() throws Exception {
        Activity form = formFrom(null);
        assertTrue(form.findViewById(R.id.post_deal_thread_type_deal).isSelected());
        type(form, R.id.post_deal_thread_link, "https://techstore.example/f-grinder");
        // Three seconds of looper time let the delayed link check run before its answer is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StartApp.settle();
        assertTrue(texts(form).toString(), texts(form).contains("Nobody has posted this link yet."));
        type(form, R.id.post_deal_thread_title, "F: Coffee grinder for 59");
        type(form, R.id.post_deal_thread_price, "59");

        form.findViewById(R.id.post_deal_thread_description).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        Activity editor = Robolectric.buildActivity(EditThreadDescriptionActivity.class, started.intent).setup().get();
        type(editor, R.id.text_editor, "Quiet burr grinder, 59 instead of 89.");
        editor.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem(editor, R.id.menu_validate));
        // The editor was built apart from the form, so its result is handed back explicitly.
        shadowOf(form).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        form.findViewById(R.id.post_thread_main_group).performClick();
        pick(form, "Electronics");
        form.findViewById(R.id.post_deal_thread_dispatched_from).performClick();
        pick(form, "Germany");

        // The image from the gallery: the picker dialog's second item, answered with a picture's URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.post_deal_thread_image_container).performClick();
        StartApp.settle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 is the dialog's second item, the gallery.
        items.performItemClick(items.getChildAt(1), 1, 1);
        StartApp.settle();
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        // A real 4 by 4 PNG file, so the form has an image it can decode from the URI.
        File png = File.createTempFile("f-grinder", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        StartApp.settle();
        assertTrue(texts(form).toString(), texts(form).containsAll(Arrays.asList("Quiet burr grinder, 59 instead of 89.", "Electronics", "Shipping from Germany")));

        Activity deal = post(form);
        assertEquals(DealThreadActivity.class, deal.getClass());
        assertTrue(texts(deal).toString(), texts(deal).contains("F: Coffee grinder for 59"));
        String served = served("thread?limit=50");
        // Cuts the served list at the posted title, so the match reads that thread's fields and
        // not an earlier thread's.
        served = served.substring(served.indexOf("F: Coffee grinder for 59"));
        // (?s) lets .* span line breaks. [^{]* keeps the match inside the posted thread's object,
        // so these fields must follow its title in this order. The typed price "59" is served as
        // 59.0.
        assertTrue(served, served.matches("(?s)[^{]*\"link_uri\":\"https://techstore.example/f-grinder\",\"type_id\":1,\"group_id\":1,\"price\":59.0,\"icon_detail_url\":\"http[^\"]*/images/.*"));
        // Listed after: the home screen's New tab, pulled to refresh, shows it.
        MainActivity home = (MainActivity) StartApp.open("");
        MainDealThreadsFragment newTab = (MainDealThreadsFragment) HomeListsJobsTest.tab(home.dealListsFragment, 2);
        newTab.onRefresh();
        StartApp.settle();
        assertTrue(HomeListsJobsTest.texts(newTab.getView()).toString(), HomeListsJobsTest.texts(newTab.getView()).contains("F: Coffee grinder for 59"));
    }
}
