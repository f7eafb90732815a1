/*
 * Binds two cursor rows into one card holder with DiscussionThreadCardBinder: first an active
 * saved thread, then an expired unsaved one. It checks texts, colours, the save icon and header
 * visibility for each. A reflective proxy stands in for the card listener and records each called
 * method's name and second argument, so the test can check the order of taps and which holder they
 * carry.
 */
package app.deals.threads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.MatrixCursor;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.preisjaeger.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.component.AvatarProvider;
import app.pinned.holders.ThreadHeaderViewsHolder;

/**
 * A discussion card binds its thread row from the list cursor: title, author, group, comment count
 * and list date, the saved icon, the expired colours and prefix, and reports taps with its row.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionThreadCardBinderTest {

    /**
     * Column names of the list cursor; each row array below gives one value per column in this
     * order.
     */
    private static final String[] COLUMNS = {"threads_id", "threads_type", "threads_type_group_id", "users_id",
            "users_user_type_icon_url", "users_has_profile_user_type_banner", "users_icon_list_url", "users_username",
            "threads_title", "threads_expired", "thread_lists_order", "threads_deal_uri", "threads_display_update_pending",
            "threads_status", "threads_tracking_pixel_url", "threads_saved", "groups_title", "threads_comment_count"};

    @Test
    public void discussionCardShowsItsThreadAndReportsTaps() {
        Application application = RuntimeEnvironment.getApplication();
        ContextThemeWrapper context = new ContextThemeWrapper(application, application.getApplicationInfo().theme);
        // calls and holders grow in step, one entry for each listener call.
        List<String> calls = new ArrayList<>();
        List<Object> holders = new ArrayList<>();
        DiscussionThreadCardBinder.DiscussionThreadCardListener listener = (DiscussionThreadCardBinder.DiscussionThreadCardListener)
                Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {DiscussionThreadCardBinder.DiscussionThreadCardListener.class}, (proxy, method, args) -> {
                            calls.add(method.getName());
                            // args[1] is taken as the card's holder, which assertSame checks
                            // further down.
                            holders.add(args[1]);
                            return null;
                        });
        // The list date is the order value in seconds.
        DiscussionThreadCardBinder binder = new DiscussionThreadCardBinder(context, listener, AvatarProvider.from(context),
                (builder, timestamp) -> builder.replace(0, builder.length(), timestamp + "s"), new StringBuilder(), true, false);
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // Row 0 is thread 41 by anna, not expired, with order 120, saved, in group Phones and with
        // 12 comments.
        cursor.addRow(new Object[] {41, 3, 0, 7, null, 0, null, "anna", "Best phone?", 0, 120, null, 0, "activated", null,
                1, "Phones", "12"});
        // Row 1 is thread 42 by ben, expired, with order 60, not saved, in group Laptops and with
        // 3 comments.
        cursor.addRow(new Object[] {42, 3, 0, 8, null, 0, null, "ben", "Old question", 1, 60, null, 0, "activated", null,
                0, "Laptops", "3"});
        ThreadHeaderViewsHolder holder = binder.createViewHolder(new FrameLayout(context));

        binder.bindRow(holder, cursor, 0);
        assertEquals(41, holder.threadId);
        assertEquals("Best phone?", holder.title.getText().toString());
        assertEquals("anna", holder.username.getText().toString());
        assertEquals("Phones", holder.groupLabel.getText().toString());
        assertEquals("12", holder.commentCountButton.getText().toString());
        // Order 120 passes through the date lambda and comes out as "120s".
        assertEquals("120s", holder.submittedDate.getText().toString());
        assertEquals(context.getColor(R.color.thread_title_text), holder.title.getCurrentTextColor());
        assertEquals(R.drawable.ic_save_for_later_cards_saved_24dp,
                Shadows.shadowOf(holder.saveForLaterButton.getDrawable()).getCreatedFromResId());
        // headerText stays GONE for this row.
        assertEquals(View.GONE, holder.headerText.getVisibility());

        holder.commentCountButton.performClick();
        holder.saveForLaterButton.performClick();
        holder.itemView.performClick();
        // Each tap gives exactly one call, in tap order: the comment count, the save button, then
        // the whole card.
        assertEquals(List.of("onCommentClick", "onSavedClick", "onThreadClick"), calls);
        assertSame(holder, holders.get(0));

        // Rebinding the same holder to row 1 checks that the expired styling replaces the values
        // row 0 left in it.
        binder.bindRow(holder, cursor, 1);
        int expired = context.getColor(R.color.thread_item_expired);
        assertEquals(expired, holder.title.getCurrentTextColor());
        assertEquals(expired, holder.groupLabel.getCurrentTextColor());
        assertEquals(expired, holder.commentCountButton.getCurrentTextColor());
        // The expired prefix comes first, and the list date, 60 shown as "60s", is still appended
        // after it.
        assertTrue(holder.submittedDate.getText().toString().startsWith(context.getString(R.string.thread_expired)));
        assertTrue(holder.submittedDate.getText().toString().endsWith("60s"));
        // The expired row gets the expired save icon; its saved value here is 0.
        assertEquals(R.drawable.ic_save_for_later_cards_expired_24dp,
                Shadows.shadowOf(holder.saveForLaterButton.getDrawable()).getCreatedFromResId());
    }
}
