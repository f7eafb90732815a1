package app.delegates;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.MatrixCursor;

import com.preisjaeger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The pinned threads of a group's discussion list: each stands at the position the server pinned
 * it to, shown as a feedback card when it is a feedback thread and as a discussion card otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedThreadsDelegateTest {

    @Test
    public void pinnedThreadsStandAtTheirPositionsInTheirCards() {
        Context context = RuntimeEnvironment.getApplication();
        MatrixCursor cursor = new MatrixCursor(new String[]{"threads_id", "threads_type", "pinned_threads_position"});
        // Thread 11 of type 1 is pinned at position 0; thread 12 of type 4 at position 3.
        cursor.addRow(new Object[]{11L, 1L, 0});
        cursor.addRow(new Object[]{12L, 4L, 3});
        PinnedThreadsDelegate.Listener listener = (PinnedThreadsDelegate.Listener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{PinnedThreadsDelegate.Listener.class}, (proxy, method, args) -> null);
        PinnedThreadsDelegate delegate = new PinnedThreadsDelegate(context, cursor, listener, null, new StringBuilder());

        // The view type comes from each row's thread type: type 1 is expected as a discussion
        // card, type 4 as a feedback card.
        assertEquals(R.id.view_type_pinned_discussion_thread, delegate.getItemViewType(0));
        assertEquals(R.id.view_type_pinned_feedback_thread, delegate.getItemViewType(1));
        // With 5 sections the list still ends at the last pinned place, so it has four entries,
        // not five; -1 marks a place no pinned thread holds.
        delegate.onSectionsChanged(5);
        // Row 0 at position 0, then two free places, then row 1 at position 3.
        assertEquals(Arrays.asList(0, -1, -1, 1), delegate.sectionPositions);
    }
}
