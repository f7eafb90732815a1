/*
 * Hosts a pager of thread lists for one event. The event id comes from the arguments on first
 * creation and from the saved state afterwards, and is passed to the EventPagerAdapter with the
 * event tab titles; the pager opens on tab index 1.
 */
package app.ui.fragment2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.preisjaeger.R;

import app.content.editor.GroupCallback;
import app.content.editor.IdCallback;
import app.content.editor.BaseSwipeRefreshFragment;
import pager.EventPagerAdapter;

/**
 * Lists the threads belonging to an event.
 */

public class EventThreadsFragment<F extends BaseSwipeRefreshFragment & GroupCallback & IdCallback> extends PepperGroupFragment2<F, EventPagerAdapter<F>> {

    /**
     * -1 when neither the arguments nor the saved state hold an id.
     */
    public long eventId = -1;

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read only on first creation; after that the value written in
        // onSaveInstanceState is used.
        if (savedInstanceState == null) {
            eventId = getArguments().getLong("arg:event_id", -1);
        } else {
            eventId = savedInstanceState.getLong("state:event_id", -1);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The group and thread type are saved here along with the event id.
        outState.putParcelable("state:group", group);
        outState.putLong("state:thread_type_id", threadTypeId);
        outState.putLong("state:event_id", eventId);
    }

    @Override
    public EventPagerAdapter<F> createPagerAdapter() {
        return new EventPagerAdapter<>(getChildFragmentManager(), getResources().getStringArray(R.array.tab_titles_event_deal_threads), eventId);
    }

    @Override
    public int getDefaultTab() {
        return 1;
    }
}
