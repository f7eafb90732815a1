/*
 * Main deal-thread list. It builds request, partial and list argument bundles from orderBy,
 * threadTypeId and group, and turns bundles back into query parameters. Thread type 0 is sent as
 * -1 in every bundle and in the list id. Tracking data is tagged by thread type, order and group.
 * The four thread-fetching loaders get the mascot-card flag before the superclass creates them.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.PostDealThreadActivity;
import com.preisjaeger.R;

import core.main.android.app.data.api.loader.LoaderResult;
import core.main.android.app.ui.adapter.MainThreadsAdapter;
import core.main.android.app.ui.adapter.ThreadListAdapter;
import core.main.android.app.util.DealThreadQueries;
import core.main.android.app.util.ThreadQueryParams;
import core.main.tracking.data.TrackingData;

public class MainDealThreadsFragment extends DealThreadsWithEventsFragment implements MainThreadsAdapter.Listener {

	@Override
	public TrackingData.Builder getTrackingData() {
		final String screenName;

		// Example: type 2 gives vouchers_only, type 1 gives deals_only, and any other value gives
		// main_list.
		if (threadTypeId == 2L) {
			screenName = "vouchers_only";
		} else if (threadTypeId == 1L) {
			screenName = "deals_only";
		} else {
			screenName = "main_list";
		}

		final TrackingData.Builder builder = new TrackingData.Builder();
		builder.put("screen_name", screenName);

		final String orderByValue = DealThreadQueries.getOrderByTrackingValue(orderBy);
		if (!TextUtils.isEmpty(orderByValue)) {
			builder.put("order_by", orderByValue);
		}

		// Only positive thread type ids are tracked, and a group id only when a group is set.
		if (threadTypeId > 0L) {
			builder.put("thread_type_id", Long.valueOf(threadTypeId));
		}

		if (group != null) {
			builder.put("group_id", Long.valueOf(group.id));
		}

		return builder;
	}

	@Override
	public void a(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_main_deal_threads, menu);
	}

	@Override
	public void b(final Bundle savedInstanceState) {
		super.b(savedInstanceState);

		a(true);
	}

	@Override
	public ThreadQueryParams createQueryConfig(final Bundle args) {

		// Defaults apply when keys are missing: order 0, the field's thread type, and group -1.
		return DealThreadQueries.createQueryParams(g0(),
				stringBuilder,
				args.getInt("arg:order_by", 0),
				args.getLong("arg:thread_type_id", threadTypeId),
				args.getLong("arg:group_id", -1L));
	}

	@Override
	public Bundle createRequestArgs(final int offset) {
		// The constructor value is only an initial capacity. Bundle grows as keys are added.
		final Bundle args = new Bundle(3 + offset);
		args.putInt("arg:order_by", orderBy);
		// Thread type 0 is mapped to -1 and other values pass through unchanged. For example, 0
		// becomes -1 and 2 stays 2.
		args.putLong("arg:thread_type_id", threadTypeId == 0L ? -1L : threadTypeId);
		args.putLong("arg:group_id", PepperGroup.idOf(group));
		return args;
	}

	@Override
	public Bundle createPartialRequestArgs(final int offset) {
		final Bundle args = new Bundle(3 + offset);
		args.putInt("arg:order_by", orderBy);
		args.putLong("arg:thread_type_id", threadTypeId == 0L ? -1L : threadTypeId);
		args.putLong("arg:group_id", PepperGroup.idOf(group));
		return args;
	}

	@Override
	public Bundle createListArgs(final int offset) {
		final Bundle args = new Bundle(3 + offset);
		args.putInt("arg:order_by", orderBy);
		args.putLong("arg:thread_type_id", threadTypeId == 0L ? -1L : threadTypeId);
		args.putLong("arg:group_id", PepperGroup.idOf(group));
		return args;
	}

	@Override
	public String generateListId() {
		// The list id is built from the same three values with the same 0 to -1 mapping, so it
		// matches the argument bundles.
		return k.e.a.b.d.j.t.a.b(stringBuilder,
				orderBy,
				threadTypeId == 0L ? -1L : threadTypeId,
				PepperGroup.idOf(group));
	}

	@Override
	public ThreadListAdapter createAdapter() {
		return new MainThreadsAdapter(g0(),
				null,
				this,
				k.b.a.c.b(a()).a(this));
	}

	@Override
	public boolean b(final MenuItem item) {
		final boolean ret;
		switch (item.getItemId()) {
			case R.id.menu_post_thread: {
				// Starts posting with the current thread type. Every other item returns false.
				PostDealThreadActivity.start(this, threadTypeId);
				ret = true;
				break;
			}
			default:
				ret = false;
		}

		return ret;
	}

	@Override
	public LoaderResult createLoader(final int loaderId, final Bundle args) {
		switch (loaderId) {
			case R.id.loader_get_threads_after:
			case R.id.loader_get_threads_before:
			case R.id.loader_get_threads_footer:
			case R.id.loader_get_threads_latest: {
				// The flag is written into the caller's bundle itself, not into a copy, before
				// delegating.
				args.putBoolean("arg:with_mascotcard", true);
				return super.createLoader(loaderId, args);
			}
			default: {
				return super.createLoader(loaderId, args);
			}
		}
	}
}
