/*
 * Shows a thread list filtered by one event id, plugged into AbstractPinnedThreadsFragment through
 * the argument, query, list-id and adapter hooks it overrides. The event id comes from a parent
 * EventThreadsFragment when there is one, otherwise from the arguments or saved state, and it is
 * saved again in onSaveInstanceState. onIdSelected lets the owner switch events: it clears the
 * current list and reloads at once when resumed. Every request bundle and the list id carry the
 * same event id together with the order, thread type and group.
 */
package app.ui.fragment2;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.EmptyView;

import app.messaging.adapter.BaseThreadListAdapter;
import app.messaging.adapter.DealThreadListAdapter;
import app.delegates.PinnedThreadsAdapter;
import app.pinned.threads.base.CursorThreadAdapter;
import app.content.editor.IdCallback;
import app.badge.CoroutineUtilsKt;
import app.badge.TextWithArgs;
import app.exploration.model.JsonPayload;
import app.component.AvatarProvider;
import app.util.ContentHelper;
import app.cache.CacheKeys;

public class EventThreadsFragment2 extends AbstractPinnedThreadsFragment<BaseThreadListAdapter>
		implements IdCallback {

	/**
	 * -1 means no event and is kept when neither the parent, the arguments nor saved state supply
	 * one.
	 */
	public long eventId = -1L;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		final Fragment parentFragment = getParentFragment();
		if (parentFragment instanceof EventThreadsFragment) {
			// With a parent EventThreadsFragment, its event id wins over the saved one, even on
			// restore.
			long parentEventId = this.eventId = ((EventThreadsFragment) parentFragment).eventId;
			if (savedInstanceState != null) {
				// content is stale when the parent now shows another event than the saved one
				if (!doFirstRequest) {
					// Saved 7 and parent now 9 makes doFirstRequest true, so the list is fetched
					// again; an already true doFirstRequest is left as it is.
					doFirstRequest = parentEventId != savedInstanceState.getLong("state:event_id", -1L);
				}
				// The first request counts as finished only when no new request is needed.
				firstRequestFinished = !doFirstRequest;
			}
		} else if (savedInstanceState == null) {
			this.eventId = getArguments().getLong("arg:event_id", -1L);
		} else {
			this.eventId = savedInstanceState.getLong("state:event_id", -1L);
		}
		// Called last so the superclass already sees the final eventId and first-request flags.
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onIdSelected(long id)
	{
		// Selecting the current id again is a no-op, so it neither clears nor reloads the list.
		if (this.eventId != id) {
			this.eventId = id;
			if ((adapter != null)) {
				// The list is emptied and shown as loading before any reload, so the previous
				// event's threads do not stay on screen.
				this.emptyView.setType(EmptyView.Type.LOADING);
				((DealThreadListAdapter)adapter).swapCursor(null);
			}
			// Reloads at once only while resumed.
			if (isResumed()) {
				refreshThreads();
			} else {
				toString();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putLong("state:event_id", this.eventId);
	}

	@Override
	public JsonPayload.Builder getPrimaryDefinition()
	{
		JsonPayload.Builder builder = ContentHelper.createFieldBuilder("screen_name", "event");
		final String orderBy = CoroutineUtilsKt.getOrderByName(this.orderBy);
		if (!TextUtils.isEmpty(orderBy)) {
			builder.put("order_by", orderBy);
		}
		builder.put("event_id", Long.valueOf(this.eventId));
		return builder;
	}

	@Override
	public TextWithArgs createQueryRequest(Bundle args)
	{
		// Reads back the values put by createRequestArgs, createPartialArgs and createLoaderArgs,
		// falling back to 0 or -1 for missing keys.
		return CoroutineUtilsKt.createThreadQuery(getContext(),
				logBuilder,
				args.getInt("arg:order_by", 0),
				args.getLong("arg:thread_type_id", 0L),
				args.getLong("arg:group_id", -1L),
				-1,
				-1,
				args.getLong("arg:event_id", -1L));
	}

	@Override
	public Bundle createRequestArgs(int currentPage)
	{
		Bundle b = new Bundle(5 + currentPage);
		b.putInt("arg:order_by", orderBy);
		b.putLong("arg:thread_type_id", threadTypeId);
		b.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
		b.putLong("arg:event_id", this.eventId);
		b.putBoolean("arg:with_mascotcard", true);
		return b;
	}

	@Override
	public Bundle createPartialArgs(int pageOffset)
	{
		Bundle b = new Bundle(5 + pageOffset);
		b.putInt("arg:order_by", orderBy);
		b.putLong("arg:thread_type_id", threadTypeId);
		b.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
		b.putLong("arg:event_id", this.eventId);
		b.putBoolean("arg:with_mascotcard", true);
		return b;
	}

	@Override
	public Bundle createLoaderArgs(int pageOffset)
	{
		// Same filters as createRequestArgs and createPartialArgs, but without the with_mascotcard
		// flag.
		Bundle b = new Bundle(4 + pageOffset);
		b.putInt("arg:order_by", orderBy);
		b.putLong("arg:thread_type_id", threadTypeId);
		b.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
		b.putLong("arg:event_id", this.eventId);
		return b;
	}

	@Override
	public String provideListId()
	{
		// eventId is part of the list id, so each event's threads are kept under their own key.
		return CacheKeys.threadListId(logBuilder,
				orderBy,
				threadTypeId,
				PepperGroup.getIdOrMinusOne(group),
				-1,
				-1,
				this.eventId);
	}

	@Override
	public long getStock() {
		return this.eventId;
	}

	@Override
	public BaseThreadListAdapter createAdapter()
	{
		return new DealThreadListAdapter(getContext(),
				null,
				this,
				AvatarProvider.from(this));
	}

	@Override
	public CursorThreadAdapter createAdapter(Cursor cursor)
	{
		return new PinnedThreadsAdapter(getContext(),
				cursor,
				this,
				AvatarProvider.from(this),
				false);
	}

}
