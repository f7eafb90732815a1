/*
 * Deal-thread list filtered to one event. a() picks eventId from the parent pager when there is
 * one, otherwise from the arguments or saved state. That id then feeds screen tracking, the query
 * config, every request and list argument bundle, and the generated list id. setEventId switches
 * events at runtime, clearing the current list and reloading when T() allows. The arg: keys
 * written by the request builders are the same ones createQueryConfig reads back.
 */
package com.pelnono.apps.android.app.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.EmptyView;

import core.app.main.client.tools.AppUtils;
import core.app.main.client.tools.QueryConfig;
import core.app.main.client.ui.list.tabs.EventIdHolder;
import core.app.main.client.widget.adapter.DealThreadsAdapter;
import core.app.main.client.widget.adapter.EventDealThreadsAdapter;
import core.app.main.client.widget.adapter.cursor.EventDealThreadsCursorAdapter;
import core.app.main.client.widget.adapter.cursor.base.ThreadsCursorAdapter;
import core.app.tracking.screen.ScreenParams;
import core.common.helper.screen.ScreenBuilders;
import core.data.remote.threads.lists.paging.ids.ListIds;

public class EventDealThreadsFragment extends DealThreadsWithPinnedThreadsFragment
        implements EventIdHolder {
    public long eventId = -1L;

    @Override
    public ScreenParams.Builder getScreenBuilder() {
        ScreenParams.Builder screenBuilder = ScreenBuilders.of("screen_name", "event");

        // order_by is added only when the ordering maps to a non-empty name; event_id is always
        // added.
        String orderBy = AppUtils.getOrderByName(this.orderBy);
        if (!TextUtils.isEmpty(orderBy)) {
            screenBuilder.put("order_by", orderBy);
        }
        screenBuilder.put("event_id", eventId);
        return screenBuilder;
    }

    @Override
    public void setEventId(long eventId) {
        // Setting the same id again does nothing, so no list is cleared and no reload happens.
        if (this.eventId != eventId) {
            this.eventId = eventId;

            if (adapter != null) {
                // Shows the loading state and drops the old cursor so threads of the previous
                // event stay off screen until new data arrives.
                emptyView.setType(EmptyView.Type.LOADING);
                ((EventDealThreadsAdapter) adapter).changeCursor((Cursor) null);
            }

            if (T()) {
                reloadThreads();
            } else {
                toString();
            }
        }
    }

    @Override
    public void d(Bundle outState) {
        super.d(outState);

        outState.putLong("state:event_id", eventId);
    }

    @Override
    public QueryConfig createQueryConfig(Bundle args) {
        // Defaults match the request builders: order 0, type 0, and -1 for a missing group or
        // event.
        return AppUtils.createDealThreadsQuery(
                a(),
                stringBuilder,
                args.getInt("arg:order_by", 0),
                args.getLong("arg:thread_type_id", 0),
                args.getLong("arg:group_id", -1),
                -1,
                -1,
                args.getLong("arg:event_id", -1));
    }

    @Override
    public Bundle createRequestArgs(final int limit) {
        final Bundle requestArgs = new Bundle(5 + limit);
        requestArgs.putInt("arg:order_by", orderBy);
        requestArgs.putLong("arg:thread_type_id", threadTypeId);
        requestArgs.putLong("arg:group_id", PepperGroup.idOf(group));
        requestArgs.putLong("arg:event_id", eventId);
        // The request and partial-request bundles carry identical keys; only createListArgs leaves
        // out with_mascotcard.
        requestArgs.putBoolean("arg:with_mascotcard", true);

        return requestArgs;
    }

    @Override
    public Bundle createPartialRequestArgs(final int limit) {
        final Bundle requestArgs = new Bundle(5 + limit);
        requestArgs.putInt("arg:order_by", orderBy);
        requestArgs.putLong("arg:thread_type_id", threadTypeId);
        requestArgs.putLong("arg:group_id", PepperGroup.idOf(group));
        requestArgs.putLong("arg:event_id", eventId);
        requestArgs.putBoolean("arg:with_mascotcard", true);

        return requestArgs;
    }

    @Override
    public Bundle createListArgs(int limit) {
        final Bundle requestArgs = new Bundle(4 + limit);
        requestArgs.putInt("arg:order_by", orderBy);
        requestArgs.putLong("arg:thread_type_id", threadTypeId);
        requestArgs.putLong("arg:group_id", PepperGroup.idOf(group));
        requestArgs.putLong("arg:event_id", eventId);

        return requestArgs;
    }

    @Override
    public String generateListId() {
        // eventId is part of the generated id, alongside ordering, type and group.
        return ListIds.generate(stringBuilder,
                orderBy, threadTypeId, PepperGroup.idOf(group),
                -1L, -1L, eventId);
    }

    @Override
    public long getEventId() {
        return eventId;
    }

    @Override
    public DealThreadsAdapter createAdapter() {
        return new EventDealThreadsAdapter(a(),
                null, this, k.b.a.c.b(a()).a(this));
    }

    @Override
    public ThreadsCursorAdapter createCursorAdapter(Cursor cursor) {
        return new EventDealThreadsCursorAdapter(a(),
                cursor, this, k.b.a.c.b(a()).a(this), false);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        final Fragment parentFragment = z;
        // Inside the event pager, the parent's eventId wins over this fragment's own arguments and
        // saved state.
        if (parentFragment instanceof EventDealThreadListsViewPagerFragment) {
            eventId = ((EventDealThreadListsViewPagerFragment) parentFragment)
                    .eventId;

            if (savedInstanceState != null) {
                if (!doFirstRequest) {
                    // After recreation, a first request is forced when the parent's event differs
                    // from the one saved. For example, saved 7 and parent 9 gives doFirstRequest
                    // true and firstRequestFinishedOnce false.
                    doFirstRequest = eventId != savedInstanceState.getLong(
                            "state:event_id", -1L);
                }

                firstRequestFinishedOnce = !doFirstRequest;
            }
        } else {
            if (savedInstanceState == null) {
                eventId = k_3.getLong(
                        "arg:event_id", -1L);
            } else {
                eventId = savedInstanceState.getLong("state:event_id", -1L);
            }
        }

        // eventId and the request flags are set before delegating, so they already hold their new
        // values during super.a.
        super.a(savedInstanceState);
    }
}
