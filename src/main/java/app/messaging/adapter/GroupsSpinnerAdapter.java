/*
 * Feeds a spinner from a group cursor, read through its groups_title and groups_id columns.
 * getItem and getItemId both subtract one from the position and move the cursor there, so both
 * return their null or -1 result for the hint and for any position the cursor can't reach.
 * bindView sets the hint's string resource at position 0 and the title from getItem on every other
 * row.
 */
package app.messaging.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ui.suggestion.adapter.InflaterAdapter;

/**
 * Spinner of groups: a hint row at position 0, followed by one row per group of the cursor
 * (groups_title), so group row i is at position i+1.
 */
public class GroupsSpinnerAdapter extends InflaterAdapter {

    public final int hintRes;
    /**
     * This can be null, and then the spinner holds only the hint row.
     */
    public Cursor cursor;

    public GroupsSpinnerAdapter(Context context, Cursor cursor, int hintRes) {
        super(LayoutInflater.from(context));
        this.cursor = cursor;
        this.hintRes = hintRes;
    }

    @Override
    public int getLayoutId() {
        return android.R.layout.simple_spinner_item;
    }

    @Override
    public int getDropDownLayoutId() {
        return android.R.layout.simple_spinner_dropdown_item;
    }

    @Override
    public int getCount() {
        // The extra row is the hint at position 0.
        return (cursor == null ? 0 : cursor.getCount()) + 1;
    }

    @Override
    public Object getItem(int position) {
        // moveToPosition returns false past the cursor's end, so out-of-range positions give null
        // instead of throwing.
        if (position == 0 || cursor == null || !cursor.moveToPosition(position - 1)) {
            return null;
        }
        return cursor.getString(cursor.getColumnIndex("groups_title"));
    }

    @Override
    public long getItemId(int position) {
        if (position == 0 || cursor == null || !cursor.moveToPosition(position - 1)) {
            // The hint and unreachable rows all report -1 as their id.
            return -1L;
        }
        return cursor.getLong(cursor.getColumnIndex("groups_id"));
    }

    @Override
    public void bindView(View view, int position, boolean dropDown) {
        TextView title = view.findViewById(android.R.id.text1);
        if (position == 0) {
            title.setText(hintRes);
        } else {
            // A row whose cursor move fails gets a null title from getItem here.
            title.setText((String) getItem(position));
        }
    }
}
