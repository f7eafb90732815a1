/*
 * Shows the signed-in user's activity feed as a paged list. A ContentCursorLoader reads the stored
 * activity rows, joined with destination, thread, user, merchant and badge columns, newest first.
 * Task loaders do the rest by id: latest, footer and partial-range syncs, mark-all-read and
 * mark-one-read, and handleLoadFinished maps their result codes to the empty view, list tail,
 * snackbars or error displays. The flags firstRequestDone, stateSaved and refreshPending make sure
 * one forced refresh runs after the first data arrives, but only while the fragment is visible,
 * resumed and not yet saved. Login state decides whether the query starts or the NOT_LOGGED_IN
 * empty view is shown. Scrolling to the top asks for the latest activities, while scrolling deeper
 * asks for a range around the last visible row.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;
import app.component.AvatarProvider;
import app.content.editor.PagedRecyclerFragment;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.ActivityFeedAdapter;
import app.pinned.holders.DateThreadViewHolder;
import app.pinned.holders.TextViewHolder;
import app.task.action.ActivityTask;
import app.task.action.RecentItemsTask;
import app.task.action.SyncActivitiesRangeTask;
import app.task.action.SyncActivitiesTask;
import app.task.base.BaseTask;
import app.thread.menu.ContextMenuBottomSheet;
import app.ui.divider.ItemDivider;
import app.ui.menu.ContextMenuInfoImpl;
import app.util.ContentHelper;

import com.pelnono.apps.android.app.activity.PreferenceActivity;
import com.pelnono.apps.android.app.service.PostPepperActivityMarkReadService;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

public class PepperActivitiesFragment extends PagedRecyclerFragment<RecyclerView, ActivityFeedAdapter> implements ActivityFeedAdapter.ActivitiesListener {

	/**
	 * Bundle key for firstRequestDone; it is written in onSaveInstanceState and read back in
	 * onActivityCreated, so the pending first refresh survives recreation.
	 */
	private static final String ARG_LOCAL_SMILEYS_DONE = "state:first_request_done";
	private static final String ARG_USER_LOGGED_IN = "state:user_logged_in";

	/**
	 * True while the single forced refresh after the first load is still pending. Both
	 * setUserVisibleHint and onLoadFinished clear it before calling refreshContent, so whichever
	 * runs first fires the refresh and the other skips it.
	 */
	public boolean firstRequestDone = true;
	/**
	 * Set in onSaveInstanceState and cleared in onResume; while it is true, both automatic refresh
	 * paths skip refreshContent.
	 */
	public boolean stateSaved = false;
	public boolean userLoggedIn;
	/**
	 * Records a visible hint that arrived while isVisible() was false; onCreate replays it.
	 */
	public boolean refreshPending = false;

	@NonNull
	@Override
	public JsonPayload.Builder getPrimaryDefinition() {
		// Base payload for this screen; onItemClick adds destination_source to it before opening a
		// destination.
		return ContentHelper.createFieldBuilder("screen_name", "inbox");
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// visibility was reported before the view existed
		if (refreshPending) {
			setUserVisibleHint(true);
			// Cleared after the replay, even if the replayed call set it again because the
			// fragment still was not visible.
			refreshPending = false;
		}
		setHasOptionsMenu(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Lets the automatic refresh paths run again after a save-and-resume cycle.
		stateSaved = false;
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(ARG_LOCAL_SMILEYS_DONE, firstRequestDone);
		outState.putBoolean(ARG_USER_LOGGED_IN, userLoggedIn);
		// From here until onResume, onLoadFinished and setUserVisibleHint no longer start the
		// forced refresh.
		stateSaved = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (!isVisible()) {
				refreshPending = true;
			} else if (isResumed() && firstRequestDone && !stateSaved && adapter.cursor != null) {
				firstRequestDone = false;
				refreshContent(true);
			}

		}
		if (isVisibleToUser && isVisible()) {
			// Login is re-read each time the page becomes visible. initLoader keeps any existing
			// query loader with this id, so repeated visibility does not start a second query.
			userLoggedIn = AppUtils.isLoggedIn(getContext());
			if (!userLoggedIn) {
				emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
			} else {
				emptyView.setType(EmptyView.Type.LOADING);
				LoaderManager.getInstance(this).initLoader(R.id.loader_query_pepper_activities, null, this);
			}
		}
	}

	@Override
	public int[] getLoaderIds(int actualLoaderId) {
		// Sized so the five ids fit from index actualLoaderId upward, with the lower slots left at
		// 0. For example, actualLoaderId 3 gives length 8, filled at indices 3 to 7; the
		// increments change only the local copy.
		int[] loaderIds = new int[actualLoaderId + 5];
		loaderIds[actualLoaderId++] = R.id.loader_get_pepper_activities_latest;
		loaderIds[actualLoaderId++] = R.id.loader_get_pepper_activities_footer;
		loaderIds[actualLoaderId++] = R.id.loader_get_pepper_activities_partial;
		loaderIds[actualLoaderId++] = R.id.loader_pepper_activities_read_all;
		loaderIds[actualLoaderId++] = R.id.loader_post_pepper_activity_mark_read;
		return loaderIds;
	}

	/**
	 * Asks for the newest activities. When rows exist, the window runs from row 0's created time
	 * (arg:partial_after) to the row at min(24, count - 1) (arg:partial_not_after). For example,
	 * 10 rows use row 9 and 100 rows use row 24. An empty list, or a timestamp of 0 or less, sends
	 * null args. Because initLoader reuses an existing loader with this id, the new args only
	 * matter when no such loader exists.
	 */
	public final void loadLatestActivities() {
		Bundle args = null;
		int count = adapter.getCursorRowCount();
		if (count > 0) {
			long beginDate = adapter.getAdapterColumnLong(0, "activities_created");
			int lastPosition = count - 1;
			int partialCount = 24;
			if (partialCount > lastPosition) {
				partialCount = lastPosition;
			}
			long endDate = adapter.getAdapterColumnLong(partialCount, "activities_created");
			if (beginDate > 0 && endDate > 0) {
				args = ContentHelper.createLongBundle(2, "arg:partial_after", beginDate);
				args.putLong("arg:partial_not_after", endDate);
			}
		}
		LoaderManager.getInstance(this).initLoader(R.id.loader_get_pepper_activities_latest, args, loaderCallbacks);
	}

	public final void loadFooterActivities() {
		// The last row is the oldest, because the query sorts by created time descending.
		long date = adapter.getLastColumnLong("activities_created");
		// Nothing is requested when the list is empty or the oldest timestamp is not positive, so
		// the tail type stays as it is.
		if (date > 0) {
			Bundle args = ContentHelper.createLongBundle(1, "arg:after", date);
			LoaderManager.getInstance(this).initLoader(R.id.loader_get_pepper_activities_footer, args, loaderCallbacks);
			// The tail is set to type 0 while the footer request runs; handleLoadFinished later
			// sets it to 2 or 1.
			adapter.setTailType(0);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The host activity adds its items first, then the fragment's own items are inflated into
		// the same menu.
		getActivity().onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.fragment_pepper_activity_context_menu, menu);
		menu.setHeaderTitle(R.string.bottom_sheet_context_menu_title_pepper_activity);
	}

	@NonNull
	@Override
	public EmptyView.Type getSecondaryType() {
		return EmptyView.Type.EMPTY_PEPPER_ACTIVITIES;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins,
				container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Context context = getContext();
		// Saved flags win over a fresh login check, so a recreated fragment keeps the state it
		// had; only first creation asks AppUtils.
		if (savedInstanceState != null) {
			firstRequestDone = savedInstanceState.getBoolean(ARG_LOCAL_SMILEYS_DONE, firstRequestDone);
			userLoggedIn = savedInstanceState.getBoolean(ARG_USER_LOGGED_IN, userLoggedIn);
		} else {
			userLoggedIn = AppUtils.isLoggedIn(context);
		}
		// The adapter starts without a cursor; onLoadFinished supplies it through swapCursor. The
		// fragment itself receives the item, row and scroll callbacks.
		adapter = new ActivityFeedAdapter(context, null, this, AvatarProvider.from(this));
		setAdapter(adapter);
		recyclerView.addItemDecoration(new ItemDivider(context, false));
		if (userLoggedIn) {
			// The cursor query uses this fragment's Loader<Cursor> callbacks, while the task
			// loaders go through loaderCallbacks and end in handleLoadFinished.
			LoaderManager.getInstance(this).initLoader(R.id.loader_query_pepper_activities, null, this);
		} else {
			emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_mark_all_read) {
			// Mark-all-read runs as a task loader; its outcome is reported in handleLoadFinished
			// under loader_pepper_activities_read_all.
			LoaderManager.getInstance(this).initLoader(R.id.loader_pepper_activities_read_all, null, loaderCallbacks);
			return true;
		} else if (item.getItemId() == R.id.menu_pepper_notification_settings) {
			Context context = getContext();
			AnalyticsLogger.logOpenNotificationSettings(context);
			PreferenceActivity.start(context);
			return true;
		}
		return false;
	}

	@Override
	public void refreshContent(boolean forced) {
		// When logged out, this returns before the superclass refresh, so neither the spinner
		// logic nor any sync starts.
		if (!userLoggedIn) {
			return;
		}
		super.refreshContent(forced);
		loadLatestActivities();
	}

	@Override
	public BaseTask createLoader(int id, Bundle args) {
		BaseTask task;
		switch (id) {
			// The latest and footer requests share one task class and differ only in their args:
			// arg:partial_after and arg:partial_not_after, or arg:after.
			case R.id.loader_get_pepper_activities_latest:
			case R.id.loader_get_pepper_activities_footer:
				task = new SyncActivitiesTask(getContext(), args);
				break;
			case R.id.loader_get_pepper_activities_partial:
				task = new SyncActivitiesRangeTask(getContext(), args);
				break;
			case R.id.loader_pepper_activities_read_all:
				task = new RecentItemsTask(getContext(), args);
				break;
			case R.id.loader_post_pepper_activity_mark_read:
				task = new ActivityTask(getContext(), args);
				break;
			default:
				// Ids not listed here, including the cursor query, are left to the superclass.
				return super.createLoader(id, args);
		}
		return task;
	}

	@Override
	public void onItemLongClick(View v, DateThreadViewHolder viewHolder) {
		// A long press opens the context bottom sheet for the row position and its activity id.
		ContextMenuBottomSheet.newInstance(getChildFragmentManager(), viewHolder.getPosition(),
				viewHolder.activityId);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, @Nullable Cursor data) {
		ContentCursorLoader cursorLoader = null;

		switch (loader.getId()) {
			case R.id.loader_query_pepper_activities:
				cursorLoader = (ContentCursorLoader) loader;
				// The cursor is swapped before the scroll restore, so the restored position refers
				// to the new rows.
				adapter.swapCursor(data);
				restoreScrollIfPossible();
				if (data != null) {
					// When visible with the first refresh still pending, the forced refresh takes
					// the place of the empty check. Otherwise a zero-row result shows
					// EMPTY_PEPPER_ACTIVITIES. A null cursor leaves the empty view unchanged.
					if (getUserVisibleHint() && firstRequestDone) {
						// fire a refresh right after the initial data is loaded
						if (!stateSaved) {
							firstRequestDone = false;
							refreshContent(true);
						}
					} else {
						int count = data.getCount();
						if (count == 0) {
							emptyView.setType(EmptyView.Type.EMPTY_PEPPER_ACTIVITIES);
						}
					}
				}
				break;
			default:
				super.onLoadFinished(loader, data);
				return;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		switch (loader.getId()) {
			case R.id.loader_query_pepper_activities:
				// A reset of the query loader is absorbed here and not passed to the superclass;
				// nothing in this method detaches the adapter's cursor.
				break;
			default:
				super.onLoaderReset(loader);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the activity started with request code 49749 returns RESULT_OK, the user is marked
		// logged in without re-checking AppUtils, and the query loader starts with the loading
		// view shown.
		if (requestCode == 49749 && resultCode == Activity.RESULT_OK) {
			userLoggedIn = true;
			emptyView.setType(EmptyView.Type.LOADING);
			LoaderManager.getInstance(this).initLoader(R.id.loader_query_pepper_activities, null, this);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_pepper_activities, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		boolean emptyStateVisible = isEmptyStateVisible();
		MenuItem menuItem = menu.findItem(R.id.menu_mark_all_read);
		if (menuItem != null) {
			// Mark-all-read is hidden while the empty state is showing. The null check covers
			// menus that lack this item.
			menuItem.setVisible(!emptyStateVisible);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Assumes the menu info is a ContextMenuInfoImpl; its itemId is passed on as
		// arg:activity_id.
		ContextMenuInfoImpl info = (ContextMenuInfoImpl) item.getMenuInfo();
		if (item.getItemId() == R.id.menu_mark_read) {
			Bundle args = ContentHelper.createLongBundle(1, "arg:activity_id", info.itemId);
			LoaderManager.getInstance(this).initLoader(R.id.loader_post_pepper_activity_mark_read, args,
					loaderCallbacks);
			return true;
		}
		return false;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> loader;
		switch (id) {
			case R.id.loader_query_pepper_activities:
				// The projection carries every destination column that onItemClick forwards
				// through the view holder. The sort puts the newest first and breaks ties by id
				// descending, so rows with equal timestamps keep a stable order.
				// loadLatestActivities relies on row 0 being newest, and loadFooterActivities
				// relies on the last row being oldest.
				loader = new ContentCursorLoader(getContext(), UriSqlMapper.ACTIVITIES_DESTINATIONS_URI,
						new String[]{"activities_id", "activities_display_type",
								"activities_destination_hash", "activities_icon",
								"activities_line1", "activities_line2", "activities_line3",
								"activities_created", "activities_thread_id",
								"activities_badge_id", "activities_read",
								"destinations_canonical_url",
								"destinations_destination_type", "destinations_tab",
								"destinations_section", "destinations_field_type",
								"destinations_field_name", "destinations_group_id",
								"destinations_group_name", "destinations_merchant_id",
								"destinations_event_id", "destinations_query",
								"destinations_thread_id", "destinations_thread_type_id",
								"destinations_comment_id",
								"destinations_additional_info_id",
								"destinations_update_id", "destinations_user_id",
								"destinations_username", "destinations_hash_code",
								"destinations_url", "destinations_mascotcard_campaign_id",
								"destinations_mascotcard_campaign_url",
								"destinations_recipient", "destinations_subject",
								"destinations_body",
								"destinations_append_debug_info_to_body",
								"exploration_definition_section",
								"top_display_title", "top_display_image_url", "top_display_template",
								"criteria_query", "criteria_tab",
								"criteria_group_id", "criteria_merchant_id",
								"criteria_event_id", "criteria_user_id",
								"threads_id", "threads_title",
								"threads_icon_list_url", "threads_type",
								"threads_submitted", "threads_temperature_rating",
								"threads_temperature_level", "threads_previous_vote",
								"threads_is_trending", "threads_expired",
								"threads_is_nsfw", "threads_price",
								"threads_shipping_price", "threads_is_shipping_free",
								"threads_price_off", "threads_percentage_off", "threads_is_free_shipping_voucher",
								"threads_comment_count", "threads_tracking_pixel_url",
								"threads_display_price_as_free", "threads_show_bumped_status",
								"users_username", "users_flags",
								"merchants_name", "badges_id", "badges_name",
								"badges_description", "badges_uri_large_large",
								"badges_image_greyscale_uri_large"},
						null, null,
						"activities_created DESC, activities_id DESC");
				break;
			default:
				return super.onCreateLoader(id, args);
		}
		return loader;
	}

	@Override
	public void handleLoadFinished(int id, BaseTask task, int resultCode, Bundle args) {
		SyncActivitiesTask syncTask;
		RecentItemsTask recentTask;
		ActivityTask activityTask;
		SyncActivitiesRangeTask syncRangeTask;
		switch (id) {
			case R.id.loader_get_pepper_activities_latest:
				syncTask = (SyncActivitiesTask) task;
				// For latest: code 1 shows the empty type, codes 2 and 5 show the error on the
				// host, and any other code shows it on the fragment. The refresh indicator stops
				// in every case.
				switch (resultCode) {
					case 1:
						emptyView.setType(EmptyView.Type.EMPTY_PEPPER_ACTIVITIES);
						break;
					case 2:
					case 5:
						ErrorDisplay.showErrorOnHost(this, resultCode, args, false);
						break;
					default:
						ErrorDisplay.showErrorOnFragment(this, resultCode, args, getSecondaryDefinition());
						break;
				}
				stopRefreshing();
				break;
			case R.id.loader_get_pepper_activities_partial:
				// A finished partial-range request has no visible effect here.
				syncRangeTask = (SyncActivitiesRangeTask) task;
				break;
			case R.id.loader_get_pepper_activities_footer:
				syncTask = (SyncActivitiesTask) task;
				// For footer: codes 1 and 2 set tail type 2, and any code other than 5 sets tail
				// type 1. Code 5 shows a host error and leaves the tail at the 0 set by
				// loadFooterActivities.
				switch (resultCode) {
					case 1:
					case 2:
						adapter.setTailType(2);
						break;
					case 5:
						ErrorDisplay.showErrorOnHost(this, resultCode, args, false);
						break;
					default:
						adapter.setTailType(1);
						break;
				}
				break;
			case R.id.loader_pepper_activities_read_all:
				recentTask = (RecentItemsTask) task;
				// Read-all and single mark-read share one mapping: codes 1 and 2 show a success
				// snackbar, 3 an error snackbar, 5 a host error, and anything else a fragment
				// error.
				switch (resultCode) {
					case 1:
					case 2:
						CoroutineUtilsKt.showSnackbar(getActivity(), 0, R.string.snackbar_activities_marked_as_read);
						break;
					case 3:
						ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, args, getSecondaryDefinition());
						break;
					case 5:
						ErrorDisplay.showErrorOnHost(this, resultCode, args, false);
						break;
					default:
						ErrorDisplay.showErrorOnFragment(this, resultCode, args, getSecondaryDefinition());
						break;
				}
				break;
			case R.id.loader_post_pepper_activity_mark_read:
				activityTask = (ActivityTask) task;
				switch (resultCode) {
					case 1:
					case 2:
						CoroutineUtilsKt.showSnackbar(getActivity(), 0, R.string.snackbar_activity_marked_as_read);
						break;
					case 3:
						ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, args, getSecondaryDefinition());
						break;
					case 5:
						ErrorDisplay.showErrorOnHost(this, resultCode, args, false);
						break;
					default:
						ErrorDisplay.showErrorOnFragment(this, resultCode, args, getSecondaryDefinition());
						break;
				}
				break;
			default:
				super.handleLoadFinished(id, task, resultCode, args);
		}
	}

	@Override
	public void handleLoaderReset(int id, BaseTask task) {
		switch (id) {
			case R.id.loader_get_pepper_activities_latest:
			case R.id.loader_get_pepper_activities_partial:
			case R.id.loader_get_pepper_activities_footer:
			case R.id.loader_pepper_activities_read_all:
			case R.id.loader_post_pepper_activity_mark_read:
			// These task ids, including loader_query_smileys, need no cleanup on reset and are
			// kept from the superclass.
			case R.id.loader_query_smileys:
				break;
			default:
				super.handleLoaderReset(id, task);
		}
	}

	@Override
	public void onItemClick(View v, DateThreadViewHolder viewHolder) {
		// Only unread rows start the mark-read service; navigation happens either way.
		if (!viewHolder.read) {
			PostPepperActivityMarkReadService.startMarkRead(getContext(), viewHolder.activityId);
		}
		JsonPayload.Builder primaryDefinition = getPrimaryDefinition();
		// Tags the navigation payload as coming from the activity feed.
		primaryDefinition.put("destination_source", "user_activity");
		AppUtils.openDestination(getContext(), primaryDefinition.build(), false, true,
				viewHolder.destination.canonicalUrl, viewHolder.destination.destinationType,
				viewHolder.destination.tab, viewHolder.destination.section,
				viewHolder.destination.fieldType, viewHolder.destination.fieldName,
				viewHolder.destination.groupId, viewHolder.destination.groupName,
				viewHolder.destination.merchantId, viewHolder.destination.eventId,
				viewHolder.destination.query, viewHolder.destination.threadId,
				viewHolder.destination.commentId,
				viewHolder.destination.additionalInfoId, viewHolder.destination.updateId,
				viewHolder.destination.userId, viewHolder.destination.username,
				viewHolder.destination.threadType, viewHolder.destination.hashCode, viewHolder.destination.url,
				viewHolder.destination.mascotcardCampaignId, viewHolder.destination.mascotcardCampaignUrl,
				viewHolder.destination.recipient, viewHolder.destination.subject,
				viewHolder.destination.body, viewHolder.destination.appendDebugInfoToBody,
				viewHolder.destination.explorationDefinition);
	}

	@Override
	public void onRowClick(View v, TextViewHolder viewHolder) {
		// A click on the footer row retries loading older activities.
		loadFooterActivities();
	}

	@Override
	public void onRecyclerViewCreated(RecyclerView recyclerView) {
		// Once the list exists, older activities below the stored rows are requested.
		loadFooterActivities();
	}

	@Override
	public void onRecyclerScrolled(RecyclerView recyclerView, int beginPosition, int lastPosition) {
		if (beginPosition == 0) {
			// At the top, the latest request starts only if no loader with that id exists yet.
			if (LoaderManager.getInstance(this).<BaseTask>getLoader(R.id.loader_get_pepper_activities_latest) == null) {
				loadLatestActivities();
			}
		} else {
			Bundle args = null;
			int count = adapter.getCursorRowCount();
			if (count > 0) {
				// The start time comes from the last visible row, mapped to its cursor index. The
				// end row is lastPosition + 24, capped at count - 1. For example, lastPosition 30
				// with 40 rows ends at 39, and with 100 rows ends at 54.
				long beginDate = adapter.getColumnLong(adapter.toCursorIndex(lastPosition),
						"activities_created");
				int partialCount = 25;
				int endPosition = lastPosition + partialCount - 1;
				int lastPosition2 = count - 1;
				if (endPosition > lastPosition2) {
					endPosition = lastPosition2;
				}
				long endDate = adapter.getAdapterColumnLong(endPosition, "activities_created");
				// Both timestamps must be positive; otherwise no range request is made.
				if (beginDate > 0 && endDate > 0) {
					args = ContentHelper.createLongBundle(2, "arg:after", beginDate);
					args.putLong("arg:not_after", endDate);
					LoaderManager.getInstance(this).initLoader(R.id.loader_get_pepper_activities_partial, args,
							loaderCallbacks);
				}
			}
		}
	}
}
