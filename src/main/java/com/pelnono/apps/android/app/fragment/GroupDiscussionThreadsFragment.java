/*
 * Group thread list that shows discussion threads. It builds a DiscussionThreadsAdapter for the
 * main rows and a PinnedDiscussionThreadsAdapter for the pinned rows, and receives click callbacks
 * from both as their listener.
 */
package com.pelnono.apps.android.app.fragment;

import android.database.Cursor;
import android.text.TextUtils;

import shared.mobile.app.core.util.ThreadQueries;
import shared.mobile.app.core.view.adapter.DiscussionThreadsAdapter;
import shared.mobile.app.core.view.adapter.ThreadsAdapter;
import shared.mobile.app.core.view.adapter.thread.PinnedDiscussionThreadsAdapter;
import shared.mobile.app.core.view.adapter.thread.base.PinnedThreadsAdapter;
import shared.mobile.tracking.blip.Blip;

public class GroupDiscussionThreadsFragment
    extends GroupThreadsFragment
    implements DiscussionThreadsAdapter.Listener, PinnedDiscussionThreadsAdapter.Listener {

  @Override
  public Blip.Builder createAnalyticsBuilder() {
    Blip.Builder analyticsBliptBuilder = new Blip.Builder();
    // Same keys as the deal variant, except the screen name is group_discussions. order_by and
    // group_id are added only when present.
    analyticsBliptBuilder.put("screen_name", "group_discussions");
    String orderByName = ThreadQueries.getOrderByName(orderBy);
    if (!TextUtils.isEmpty(orderByName)) {
      analyticsBliptBuilder.put("order_by", orderByName);
    }
    if (group != null) {
      analyticsBliptBuilder.put("group_id", group.id);
    }
    return analyticsBliptBuilder;
  }

  @Override
  public ThreadsAdapter createAdapter() {
    // Starts without a cursor and passes false and true as the last two arguments.
    return new DiscussionThreadsAdapter(
        a(), null, this,
        k.b.a.c.b(a()).a(this), false, true);
  }

  @Override
  public PinnedThreadsAdapter createPinnedThreadsAdapter(Cursor cursor) {
    // Takes the pinned cursor directly and gets its own new StringBuilder.
    return new PinnedDiscussionThreadsAdapter(
        a(), cursor, this,
        k.b.a.c.b(a()).a(this), new StringBuilder());
  }
}
