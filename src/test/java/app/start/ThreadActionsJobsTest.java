package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import com.preisjaeger.R;
import com.squareup.moshi.Moshi;

import stubs.server.StubServer;

/**
 * The deal page's actions from the program's start: voting (J6), comments (J7), additional info
 * and thread updates (J8), against the stand-in server. Each test posts its own deal as another
 * seed user through the stand-in's API, so the seed threads stay as they are.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ThreadActionsJobsTest {

    static {
        // call() asks StubServer.start() again for its base, so the app and the direct calls must
        // reach one server.
        System.setProperty("deals.api.url", StubServer.start());
    }

    /** J6: hot, then cold, as anna on carla's deal: the page and the stand-in show each new temperature. */
    @Test
    public void aVoteChangesTheTemperature() throws Exception {
        // The time makes the title unique, so exact-text lookups find this deal and not one an
        // earlier test posted to the same server.
        String title = "Desk lamp " + System.nanoTime();
        long threadId = postDeal("carla", "carla-pass", title);
        // The poster and the voter differ: carla posts through the API, and anna votes in the app.
        Activity page = openDeal(title, "anna", "anna-pass");

        // A new deal starts at 0, so one hot vote gives 10.
        page.findViewById(R.id.deal_thread_vote_plus).performClick();
        assertTrue(shows(page, "10 degrees"));
        assertEquals(10L, temperature(threadId));

        // The result is -10, not 0, because the cold vote replaces anna's hot one rather than
        // adding to it.
        page.findViewById(R.id.deal_thread_vote_minus).performClick();
        assertTrue(shows(page, "-10 degrees"));
        assertEquals(-10L, temperature(threadId));
    }

    /** J6: a vote the stand-in refuses (the deal expired meanwhile) shows the code's error for it and changes nothing. */
    @Test
    public void aRefusedVoteShowsTheError() throws Exception {
        String title = "Garden hose " + System.nanoTime();
        long threadId = postDeal("carla", "carla-pass", title);
        Activity page = openDeal(title, "anna", "anna-pass");
        // Expired after the page loaded, so the page still offers the vote and only the server
        // refuses it. The empty form sends a POST with an empty body.
        call("POST", "thread/" + threadId + "/expiry", token("carla", "carla-pass"), "");

        page.findViewById(R.id.deal_thread_vote_plus).performClick();
        assertTrue(shows(page, page.getString(R.string.snackbar_error_internal_error)));
        // Neither the page nor the server moves off 0.
        assertTrue(texts(page).contains("0 degrees"));
        assertEquals(0L, temperature(threadId));
    }

    /**
     * J7: anna comments on carla's deal through the comment form, and the comment is listed after.
     * (Nothing in the app offers a comment's edit or delete: CommentTask and the form's edit action have no caller.)
     */
    @Test
    public void aCommentIsPosted() throws Exception {
        String title = "Coffee grinder " + System.nanoTime(), text = "Thanks, ordered one " + System.nanoTime();
        long threadId = postDeal("carla", "carla-pass", title);
        Activity page = openDeal(title, "anna", "anna-pass");

        // This button starts the comment form for a result.
        page.findViewById(R.id.thread_share_button_with_text).performClick();
        StartApp.settle();
        // Taking the intent for result keeps its request code, which submit() hands back along
        // with the form's result.
        submit(page, shadowOf(page).getNextStartedActivityForResult(), text);
        assertTrue(shows(page, text));
        assertTrue(call("GET", "thread/" + threadId + "/comments", null, null).contains(text));
    }

    /**
     * J7: the comment form sends no empty comment; a blank one the stand-in refuses, and the form
     * stays open with the refusal.
     */
    @Test
    public void anEmptyCommentIsNotPosted() throws Exception {
        String title = "Rice cooker " + System.nanoTime();
        long threadId = postDeal("carla", "carla-pass", title);
        Activity page = openDeal(title, "anna", "anna-pass");
        page.findViewById(R.id.thread_share_button_with_text).performClick();
        StartApp.settle();
        // The form is opened directly so it can be sent twice and checked to stay open.
        Activity form = start(shadowOf(page).getNextStartedActivityForResult().intent);

        // Both the empty and the blank text are tried, and the form must stay open after each.
        for (String text : new String[]{"", "   "}) {
            ((EditText) form.findViewById(R.id.text_editor)).setText(text);
            fragment(form).onOptionsItemSelected(new RoboMenuItem(R.id.menu_validate));
            StartApp.settle();
            assertFalse(form.isFinishing());
        }
        assertTrue(shows(form, "The comment is empty."));
        // The exact body shows the server holds no comment for the thread.
        assertEquals("{\"data\":[]}", call("GET", "thread/" + threadId + "/comments", null, null));
    }

    /** J7: anna likes ben's comment on carla's deal (its count goes up), opens its likers and reports it. */
    @Test
    public void aCommentIsLikedAndReported() throws Exception {
        String title = "Milk frother " + System.nanoTime();
        long threadId = postDeal("carla", "carla-pass", title);
        // Ben's comment comes through the API. The form is url-encoded, so "+" is a space and the
        // row shows "Froths well".
        long commentId = ((Number) data(call("POST", "thread/" + threadId + "/comments", token("ben", "ben-pass"),
            "content=Froths+well")).get("comment_id")).longValue();
        Activity page = openDeal(title, "anna", "anna-pass");

        // The row is found again for each step, because a held row may be recycled to show another
        // item.
        rowOf(page, "Froths well").findViewById(R.id.comment_like_action).performClick();
        // The count is looked for inside that row only, so a "1" elsewhere does not match.
        assertTrue(rowShows(page, "Froths well", "1"));
        assertEquals(1L, ((Number) data(call("GET", "comment/" + commentId, null, null)).get("likes")).longValue());

        rowOf(page, "Froths well").findViewById(R.id.comment_like_count_button).performClick();
        StartApp.settle();
        assertTrue(shows(start(shadowOf(page).getNextStartedActivity()), "anna"));

        commentMenu(page, "Froths well", "Report");
        Activity report = start(shadowOf(page).getNextStartedActivity());
        Spinner reasons = report.findViewById(R.id.report_content_reason);
        // Position 2 is the "Other" row, as the assert below checks.
        reasons.setSelection(2);
        StartApp.settle();
        // The row titled Other is the reason sent as other: its text field asks for the details.
        assertEquals("Other", reasons.getSelectedItem());
        assertEquals(report.getString(R.string.report_content_text_hint_other), String.valueOf(((TextView) report.findViewById(R.id.report_content_text)).getHint()));
        // Position 1 is the reason this test expects the server to record as spam.
        reasons.setSelection(1);
        // Sent through the form's fragment, where the submit item is handled.
        fragment(report).onOptionsItemSelected(new RoboMenuItem(R.id.menu_submit_report));
        assertTrue(shows(report, report.getString(R.string.empty_description_report_sent_comment)));
        assertEquals(true, data(call("GET", "comment/" + commentId, token("anna", "anna-pass"), null)).get("reported_spam"));
    }

    /**
     * J8: carla, the poster, adds an additional info and a thread update from her deal's menu; both
     * show on the page; ben then likes the info and its count goes up.
     */
    @Test
    public void thePosterAddsInfoAndAnUpdateAnotherUserLikesTheInfo() throws Exception {
        String title = "Kettle " + System.nanoTime(), info = "Also in red " + System.nanoTime(), update = "Price dropped " + System.nanoTime();
        long threadId = postDeal("carla", "carla-pass", title);
        // The deal is posted before the launcher opens, so its list holds the new row.
        Activity main = StartApp.open("");
        StartApp.signIn("carla", "carla-pass");
        Activity page = openFrom(main, title);

        submit(page, threadMenu(page, "Add information"), info);
        assertTrue(shows(page, info));

        submit(page, threadMenu(page, "Post an update"), update);
        assertTrue(shows(page, update));
        assertTrue(call("GET", "thread/" + threadId + "/updates", null, null).contains(update));

        // The page is opened again after the switch, so its calls are made after ben signs in.
        StartApp.signIn("ben", "ben-pass");
        page = openFrom(main, title);
        rowOf(page, info).findViewById(R.id.additional_info_like_action).performClick();
        assertTrue(rowShows(page, info, "1"));
        // The new deal had no information before, so the one added is first in the list.
        assertEquals(1L, ((Number) ((Map<?, ?>) ((List<?>) data(call("GET", "thread/" + threadId, null, null)).get("additional_info")).get(0))
            .get("likes")).longValue());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Writes the text into the form the page started, sends it and hands the form's result back to
     * the page; the text the form showed first.
     */
    static String submit(Activity page, ShadowActivity.IntentForResult started, String text) throws Exception {
        Activity form = start(started.intent);
        EditText editor = form.findViewById(R.id.text_editor);
        // Read before setText, so it is the text the form started with.
        String shown = editor.getText().toString();
        editor.setText(text);
        fragment(form).onOptionsItemSelected(new RoboMenuItem(R.id.menu_validate));
        // The form finishes once its own call has answered, and await gives it ten settles.
        await(form::isFinishing);
        // Robolectric passes no result between activities by itself.
        shadowOf(page).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        StartApp.settle();
        return shown;
    }

    /** Picks an item of the deal's menu (the thread card's menu button); the form it starts. */
    static ShadowActivity.IntentForResult threadMenu(Activity page, String item) throws Exception {
        page.findViewById(R.id.thread_go_to_last_comment_with_text).performClick();
        return pick(page, item);
    }

    /** Picks an item of a comment's menu (its overflow button); the form it starts, if any. */
    static ShadowActivity.IntentForResult commentMenu(Activity page, String comment, String item) throws Exception {
        rowOf(page, comment).findViewById(R.id.comment_overflow_action).performClick();
        return pick(page, item);
    }

    static ShadowActivity.IntentForResult pick(Activity page, String item) throws Exception {
        StartApp.settle();
        // The sheet lives in the screen fragment's child manager under this tag. A sheet shown
        // elsewhere gives null.
        DialogFragment menu = (DialogFragment) fragment(page).getChildFragmentManager().findFragmentByTag("ContextMenuBottomSheet");
        rowOf(menu.getDialog().getWindow().getDecorView(), item).performClick();
        StartApp.settle();
        // Null when the item starts nothing.
        return shadowOf(page).getNextStartedActivityForResult();
    }

    /** Opens an activity the way Android does when the program starts it. */
    static Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
            .setup().get();
        StartApp.settle();
        return activity;
    }

    /** The screen's (first) fragment. */
    static Fragment fragment(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Returns the fragment placed in the content container, or null if there is none.
            if (fragment.getId() == R.id.content) {
                return fragment;
            }
        }
        return null;
    }

    /** The row of the screen's list (or of the view's list) that shows this text, scrolled into view. */
    static View rowOf(Activity activity, String text) throws Exception {
        return rowOf(activity.getWindow().getDecorView(), text);
    }

    static View rowOf(View root, String text) throws Exception {
        RecyclerView list = find(root, RecyclerView.class);
        // Waits for rows that arrive after their calls answer: ten passes, each scrolling every
        // position. A missing text in a five-row list costs at least 10 × 6 settles of a second or
        // more, about a minute.
        for (int attempt = 0; attempt < 10; attempt++) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                StartApp.settle();
                View view = findText(list, text);
                if (view != null) {
                    // Climbs to the list's direct child, the whole row.
                    while (view.getParent() != list) {
                        view = (View) view.getParent();
                    }
                    return view;
                }
            }
            StartApp.settle();
        }
        throw new AssertionError("No row shows " + text);
    }

    /** Starts the app, signs in, and opens a deal's page by a click on its row in the start screen's list. */
    static Activity openDeal(String title, String username, String password) throws Exception {
        Activity from = StartApp.open("");
        StartApp.signIn(username, password);
        return openFrom(from, title);
    }

    /** Opens a deal's page by a click on its row in the start screen's list. */
    static Activity openFrom(Activity from, String title) throws Exception {
        // Only a row already laid out on the start screen is found, by its exact text. Nothing is
        // scrolled.
        View row = findText(from.getWindow().getDecorView(), title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        StartApp.settle();
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Something the screen shows once the calls it started have answered (the loaders run on their own threads). */
    interface Check {
        boolean ok() throws Exception;
    }

    /**
     * Tries at most ten settles, then returns false rather than failing, so callers assert the
     * result.
     */
    static boolean await(Check check) throws Exception {
        for (int i = 0; i < 10 && !check.ok(); i++) {
            StartApp.settle();
        }
        return check.ok();
    }

    static boolean shows(Activity activity, String text) throws Exception {
        return await(() -> texts(activity).contains(text));
    }

    static boolean rowShows(Activity activity, String row, String text) throws Exception {
        return await(() -> {
            List<String> texts = new ArrayList<>();
            StartApp.collectTexts(rowOf(activity, row), texts);
            return texts.contains(text);
        });
    }

    /** The visible texts of a screen, after its list has laid out every row once. */
    static List<String> texts(Activity activity) throws Exception {
        // Takes the first RecyclerView under the decor view, depth first.
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        List<String> texts = new ArrayList<>();
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Each row is laid out once so off-screen rows are read. Texts repeat, so callers
                // test containment.
                list.scrollToPosition(i);
                StartApp.settle();
                StartApp.collectTexts(activity.getWindow().getDecorView(), texts);
            }
            // Scrolls back to the top, so later steps find the first rows laid out.
            list.scrollToPosition(0);
            StartApp.settle();
        }
        StartApp.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    static View findText(View view, String text) {
        // Exact match with no trim. A null text compares as "null".
        if (view instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A deal posted by a seed user through the stand-in's API; its id. */
    static long postDeal(String username, String password, String title) throws Exception {
        // Only the title is encoded, and the other values go as written.
        Map<String, Object> thread = data(call("POST", "thread", token(username, password),
            "type_id=1&group_id=1&merchant_id=1&price=19.99&title=" + URLEncoder.encode(title, "UTF-8")));
        return ((Number) thread.get("thread_id")).longValue();
    }

    static long temperature(long threadId) throws Exception {
        return ((Number) data(call("GET", "thread/" + threadId, null, null)).get("temperature_rating")).longValue();
    }

    static String token(String username, String password) throws Exception {
        // Names and passwords are sent unencoded, so they must hold no "&", "=" or "+".
        Map<String, Object> user = data(call("POST", "user/login", null, "username=" + username + "&password=" + password));
        return (String) ((Map<?, ?>) user.get("access_token")).get("token");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> data(String json) throws Exception {
        // Moshi reads JSON into Maps and Lists with numbers as Double, hence the casts to Number
        // before longValue().
        return (Map<String, Object>) ((Map<String, Object>) new Moshi.Builder().build().adapter(Object.class).fromJson(json)).get("data");
    }

    /** A call to the stand-in's API as the user of the token (null: no user); the answer's body. */
    static String call(String method, String path, String token, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.start() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            // The token goes in an OAuth header as oauth_token.
            connection.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
        }
        if (form != null) {
            // Every call here that carries a form is a POST. HttpURLConnection would turn a GET
            // with a body into a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Answers of 400 and over are read from the error stream, so a refused call returns its
        // body instead of throwing.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
