/*
 * Group thread list that uses deal adapters for both the main rows and the pinned rows, and
 * reports analytics under the screen name group.
 */
package com.pelnono.apps.android.app.fragment;

import android.database.Cursor;
import android.text.TextUtils;

import shared.mobile.app.core.util.ThreadQueries;
import shared.mobile.app.core.view.adapter.DealThreadsAdapter;
import shared.mobile.app.core.view.adapter.ThreadsAdapter;
import shared.mobile.app.core.view.adapter.thread.PinnedDealThreadsAdapter;
import shared.mobile.app.core.view.adapter.thread.base.PinnedThreadsAdapter;
import shared.mobile.tracking.blip.Blip;

public class GroupDealThreadsFragment
    extends GroupThreadsFragment {

  @Override
  public Blip.Builder createAnalyticsBuilder() {
    // order_by is added only for a non-empty name, and group_id only when a group is set, so a
    // list without a group still gets a usable builder.
    Blip.Builder analyticsBliptBuilder = new Blip.Builder();
    analyticsBliptBuilder.put("screen_name", "group");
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
    return new DealThreadsAdapter(
        a(), null, this,
        k.b.a.c.b(a()).a(this));
  }

  @Override
  public PinnedThreadsAdapter createPinnedThreadsAdapter(Cursor cursor) {
    // Built directly on the pinned cursor it is given, unlike the main adapter, which starts
    // without one. The last argument is false.
    return new PinnedDealThreadsAdapter(
        a(), cursor, this,
        k.b.a.c.b(a()).a(this), false);
  }
}
