/*
 * Pager fragment for the deal-thread tabs of one event. It keeps the event id and hands it to the
 * adapter that builds the tabs. On first creation eventId comes from the arg:event_id argument in
 * k_3, and on recreation from saved state. It is written back under the same state key. Child list
 * fragments such as EventDealThreadsFragment read eventId directly from this parent.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;

import com.pelnono.apps.android.app.fragment.base.SwipeRefreshLayoutFragment;
import com.preisjaeger.R;

import core.app.main.client.ui.list.tabs.DealThreadListPage;
import core.app.main.client.ui.list.tabs.EventIdHolder;
import core.app.main.client.ui.pager.EventThreadsPagerAdapter;

public class EventDealThreadListsViewPagerFragment<F extends SwipeRefreshLayoutFragment & DealThreadListPage & EventIdHolder>
        extends DealThreadListsViewPagerFragmentBase<F, EventThreadsPagerAdapter<F>> {

    /**
     * Stays -1 when neither the arguments nor the saved state carry an event id.
     */
    public long eventId = -1L;

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        if (savedInstanceState == null) {
            eventId = k_3.getLong(
                    "arg:event_id", -1L);
        } else {
            eventId = savedInstanceState.getLong(
                    "state:event_id", -1L);
        }
    }

    @Override
    public void d(Bundle outState) {
        // The state keys written here match those that b reads back on recreation.
        outState.putParcelable("state:group", group);
        outState.putLong("state:thread_type_id", threadTypeId);
        outState.putLong("state:event_id", eventId);
    }

    @Override
    public EventThreadsPagerAdapter<F> createAdapter() {
        // Uses eventId as set in b, so b must run before the adapter is created. Tab titles come
        // from the tab_titles_event_deal_threads array.
        return new EventThreadsPagerAdapter<F>(A(), I()
                .getStringArray(R.array.tab_titles_event_deal_threads), eventId);
    }

    @Override
    public int getDefaultTab() {
        // Opens on tab index 1 rather than the first tab.
        return 1;
    }

}
