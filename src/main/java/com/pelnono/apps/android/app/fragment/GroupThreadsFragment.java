/*
 * Base for thread lists limited to one group. It writes the order, thread type and group id into
 * the loader and request bundles, reads them back into a ThreadsQuery, and builds the list id from
 * the same three values. setGroup clears the current rows under a loading state and reloads only
 * when T() returns true.
 */
package com.pelnono.apps.android.app.fragment;

import android.database.Cursor;
import android.os.Bundle;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.EmptyView;

import shared.extra.common.base.data.lists.ids.ThreadListIds;
import shared.mobile.app.core.util.ThreadQueries;
import shared.mobile.app.core.util.ThreadsQuery;
import shared.mobile.app.core.view.adapter.ThreadsAdapter;

public abstract class GroupThreadsFragment<A extends ThreadsAdapter>
    extends DealThreadsWithPinnedThreadsFragment<A> {

  @SuppressWarnings("rawtypes")
  public void setGroup(PepperGroup group) {
    // An equal group has no effect. Otherwise the old cursor is cleared at once, so the previous
    // group's threads are not shown while the new ones load.
    if (!PepperGroup.isSame(this.group, group)) {
      this.group = group;
      if (adapter != null) {
        emptyView.setType(EmptyView.Type.LOADING);
        ((ThreadsAdapter) adapter).swapCursor((Cursor) null);
      }
      if (T()) {
        reloadThreads();
      }
      else {
        toString();
      }
    }
  }

  @Override
  public ThreadsQuery createQueryConfig(Bundle args) {
    final int orderBy = args.getInt("arg:order_by", 0);
    final long threadTypeId =
        args.getLong("arg:thread_type_id", 0L);
    // A missing group id falls back to -1, and a missing thread type falls back to 0 here.
    final long groupId = args.getLong("arg:group_id", -1L);
    return ThreadQueries.createQuery(a(), stringBuilder, orderBy, threadTypeId, groupId);
  }

  @Override
  public Bundle createRequestArgs(int skip) {
    final Bundle bundle = new Bundle(skip + 4);
    bundle.putInt("arg:order_by", orderBy);
    bundle.putLong("arg:thread_type_id", threadTypeId);
    // Both request variants set with_mascotcard to true; the list args below leave it out.
    final long groupId = PepperGroup.getIdOrDefault(group);
    bundle.putLong("arg:group_id", groupId);
    bundle.putBoolean("arg:with_mascotcard", true);
    return bundle;
  }

  @Override
  public Bundle createPartialRequestArgs(int take) {
    final Bundle bundle = new Bundle(take + 4);
    bundle.putInt("arg:order_by", orderBy);
    bundle.putLong("arg:thread_type_id", threadTypeId);
    final long groupId = PepperGroup.getIdOrDefault(group);
    bundle.putLong("arg:group_id", groupId);
    bundle.putBoolean("arg:with_mascotcard", true);
    return bundle;
  }

  @Override
  public Bundle createListArgs(int size) {
    final Bundle bundle = new Bundle(size + 3);
    bundle.putInt("arg:order_by", orderBy);
    bundle.putLong("arg:thread_type_id", threadTypeId);
    final long groupId = PepperGroup.getIdOrDefault(group);
    bundle.putLong("arg:group_id", groupId);
    return bundle;
  }

  @Override
  public String generateListId() {
    // The group id is part of the list id, so each group, order and thread type combination gets a
    // separate list.
    return ThreadListIds.createForGroup(stringBuilder,
        orderBy, threadTypeId, PepperGroup.getIdOrDefault(group));
  }
}
