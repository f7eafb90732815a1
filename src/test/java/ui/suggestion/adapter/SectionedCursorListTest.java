/*
 * Tests a TailCursorAdapter over an in-memory MatrixCursor of _id rows, with a one-item Card
 * section added at a chosen adapter position. The first test checks the item count, the view type
 * at each position, how positions after the card map back to cursor rows, that item ids are
 * distinct, and that the card's view type gets its holder from the card. The second test checks a
 * card placed past the loaded rows and a cursor with no rows.
 */
package ui.suggestion.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.database.MatrixCursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.deals.threads.adapters.ListRowConfig;
import app.pinned.holders.TextViewHolder;
import app.pinned.threads.base.SingleItemAdapter;

/**
 * A cursor list with a card section placed among its rows and a tail row after the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionedCursorListTest {

    /**
     * A minimal row adapter: rows are plain TextViews, binding does nothing, and the lambda given
     * to the superclass ignores its arguments. The tail row is a ListRowConfig with the
     * end-of-deal-threads text.
     */
    static class Rows extends TailCursorAdapter<TextViewHolder> {
        Rows(MatrixCursor cursor) {
            super(cursor, (view, holder) -> { });
        }

        @Override public ListRowConfig createTailHelper(TailListener listener) {
            return new ListRowConfig(listener, R.string.tail_end_deal_threads, true);
        }

        @Override public TextViewHolder createItemViewHolder(ViewGroup parent) {
            return new TextViewHolder(new TextView(parent.getContext()));
        }

        @Override public void bindItemViewHolder(TextViewHolder holder, int position) {
        }
    }

    /**
     * A section of exactly one item whose only view type is the event banner id, which
     * isPinnedViewType also reports as pinned. Its holder is an anonymous ViewHolder, so it can be
     * told apart from the rows' TextViewHolder.
     */
    static class Card extends SingleItemAdapter<RecyclerView.ViewHolder> {
        Card(int itemPosition) {
            super(itemPosition);
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override public int getItemCount() {
            return 1;
        }

        @Override public boolean isPinnedViewType(int viewType) {
            return viewType == R.id.view_type_event_banner;
        }

        @Override public int getItemViewType(int position) {
            return R.id.view_type_event_banner;
        }
    }

    /**
     * Ids start at 100, so a row's id never equals its position and a mix-up between them would
     * show.
     */
    private static MatrixCursor cursor(int rows) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
        for (int i = 0; i < rows; i++) {
            cursor.addRow(new Object[] {100L + i});
        }
        return cursor;
    }

    @Test
    public void aCardSitsAtItsPositionAndTheRowsAndTailFollowIt() {
        // With five rows and the card at 2, positions 0 and 1 are rows 0 and 1, position 2 is the
        // card, positions 3 to 5 are rows 2 to 4, and position 6 is the tail.
        Rows adapter = new Rows(cursor(5));
        adapter.addSection(new Card(2));

        // five rows, the card and the tail
        assertEquals(7, adapter.getItemCount());
        assertEquals(R.id.view_type_cursor_item, adapter.getItemViewType(1));
        assertEquals(R.id.view_type_event_banner, adapter.getItemViewType(2));
        assertEquals(R.id.view_type_cursor_item, adapter.getItemViewType(3));
        assertEquals(R.id.view_type_tail, adapter.getItemViewType(6));
        // the row after the card is the cursor's third row
        assertEquals(2, adapter.toCursorIndex(3));
        assertEquals(adapter.getCursorItemId(2), adapter.getItemId(3));

        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItemId(i));
        }
        // The card's and the tail's ids must not clash with the row ids 100 to 104, or the set
        // would hold fewer than seven.
        assertEquals("every item keeps its own stable id", 7, ids.size());

        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        // Creating a holder for the banner type must reach the Card, so the result is not the
        // rows' TextViewHolder.
        assertNotEquals(TextViewHolder.class,
                adapter.onCreateViewHolder(parent, adapter.getItemViewType(2)).getClass());
    }

    @Test
    public void aCardBeyondTheLoadedRowsAndTheTailOfAnEmptyListStayHidden() {
        Rows adapter = new Rows(cursor(2));
        adapter.addSection(new Card(4));
        // two rows and the tail; the card at position 4 waits for more rows
        assertEquals(3, adapter.getItemCount());
        // Position 2 is already the tail: the rows end before position 4, so the card is not
        // counted there.
        assertEquals(R.id.view_type_tail, adapter.getItemViewType(2));

        Rows empty = new Rows(cursor(0));
        // An empty cursor shows neither the tail nor any section.
        assertEquals(0, empty.getItemCount());
    }
}
