/*
 * Shows a user's badges in a paged recycler list fed by two loaders: a local cursor query over the
 * badges content, and a UserTask started by refreshContent. The user id comes from a parent
 * UserProfileFragment, or else from the arguments or saved state, and is set before the
 * superclass's onActivityCreated runs. The first cursor delivery while firstRequestDone is true
 * clears the flag and calls refreshContent. The task's result either shows the empty badges state
 * or an error, and then stops the refresh indicator.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.badge.ErrorDisplay;
import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;
import app.content.editor.PagedRecyclerFragment;
import app.deals.model.Priceable;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.BadgesAdapter;
import app.task.action.UserTask;
import app.task.base.BaseTask;
import app.ui.divider.CursorItemDivider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;


public class UserBadgesFragment extends PagedRecyclerFragment<RecyclerView, BadgesAdapter> implements Priceable {

	/**
	 * True while the badges request is still due. The first cursor result clears it, and it is
	 * saved across recreation.
	 */
	public boolean firstRequestDone = true;

	@Override
	public long getPrice() {
		return userId;
	}

	public UserBadgesFragment() {
	}

	public long userId = -1;

	@Override
	public JsonPayload.Builder getPrimaryDefinition() {

		JsonPayload.Builder primary = new JsonPayload.Builder();
		primary.put("screen_name", "user_profile");
		primary.put("user_id", Long.valueOf(userId));

		return primary;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if ( savedInstanceState != null ) {
			// Defaults to true when the key is missing, so a restored state without it still
			// triggers one request.
			firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The user id is saved so onActivityCreated can compare it with the parent's current user,
		// or restore it when there is no parent.
		outState.putLong("state:user_id", userId);
		outState.putBoolean("state:first_request_done", firstRequestDone);
	}

	@Override
	public int[] getLoaderIds(int length) {
		// the last slot holds this fragment's own loader
		int[] loaderIds = new int[length + 1];
		// For length 2 the array has length 3, and slot 2 holds the badges task loader.
		loaderIds[length] = R.id.loader_get_user_badges;
		return loaderIds;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(requireContext().getColor(R.color.user_statistics_badges_background));
	}

	@Override
	public void onRecyclerViewCreated(RecyclerView recyclerView) {
		// NOOP
	}

	@Override
	public BaseTask createLoader(int id, Bundle args) {
		switch ( id ) {
			case R.id.loader_get_user_badges: {
				return new UserTask(getContext(), args);
			}
			default: {
				return super.createLoader(id, args);
			}
		}
	}

	@Override
	public void refreshContent(boolean isReloadTriggeredManually) {
		super.refreshContent(isReloadTriggeredManually);
		// Each refresh passes the current userId. If a loader with this id already exists,
		// initLoader reuses it and these args are not used.
		Bundle args = new Bundle(1);
		args.putLong("arg:user_id", userId);
		LoaderManager.getInstance(this).initLoader(R.id.loader_get_user_badges, args, loaderCallbacks);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		switch ( id ) {
			case R.id.loader_query_user_badges: {

				// Rows are filtered by users_badges_user_id and ordered by users_badges_position.
				long userId = args.getLong("arg:user_id", -1);

				String[] projection = new String[]{
						"badges_id",
						"badges_name",
						"badges_description",
						"badges_locked_description",
						"badges_uri_large_large",
						"badges_image_greyscale_uri_large",
						"users_badges_earned",
						"users_badges_current_progress",
						"users_badges_needed_progress"};

				String selection = "users_badges_user_id=?";
				String[] selectionArgs = { String.valueOf(userId) };
				String sortOrder = "users_badges_position";

				return new ContentCursorLoader(getContext(), UriSqlMapper.BADGES_URI, projection, selection, selectionArgs, sortOrder);
			}
			default: {
				return super.onCreateLoader(id, args);
			}
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		switch ( loader.getId() ) {
			case R.id.loader_query_user_badges: {

				Activity activity = getActivity();
				// When the activity is finishing, the new cursor is not shown and the adapter
				// drops its cursor instead.
				if ( activity.isFinishing() ) {
					loader.toString();
					adapter.swapCursor(null);
				}
				else {
					adapter.swapCursor(data);
					restoreScrollIfPossible();

					// Only the first delivered cursor triggers the manual refresh, so locally
					// stored badges show first and the request runs once.
					if ( firstRequestDone ) {
						firstRequestDone = false;
						refreshContent(true);
					}
				}
				break;
			}
			default: {
				super.onLoadFinished(loader, data);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		switch ( loader.getId() ) {
			case R.id.loader_query_user_badges: {
				// The adapter releases the cursor because a reset loader will close it.
				adapter.swapCursor(null);
				break;
			}
			default: {
				super.onLoaderReset(loader);
			}
		}
	}

	@Override
	public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
	}

	@Override
	public void handleLoadFinished(int id, BaseTask task, int result, Bundle args) {
		switch ( id ) {
			case R.id.loader_get_user_badges: {

				UserTask userTask = (UserTask) task;

				switch ( result ) {
					case 1: {
						// a user without badges gets the empty state, not a blank list
						if ( adapter.getItemCount() == 0 ) {
							emptyView.setType(EmptyView.Type.EMPTY_USER_STATISTICS_BADGES);
						}
						adapterObserver.onChanged();
						break;
					}
					default: {

						switch ( result ) {
							// These two codes also make the hosting profile activity show the
							// user-not-found state; the cast requires that host type. Every error
							// then goes through showErrorOnFragment.
							case 61520:
							case 61534: {
								UserProfileActivity userProfileActivity = (UserProfileActivity) getActivity();
								userProfileActivity.setEmptyType(EmptyView.Type.USER_NOT_FOUND);
								break;
							}
						}

						ErrorDisplay.showErrorOnFragment(this, result, args, getSecondaryDefinition());
						break;
					}
				}

				// The refresh indicator stops for every result, success or error.
				stopRefreshing();

				break;
			}
			default: {
				super.handleLoadFinished(id, task, result, args);
			}
		}
	}

	@Override
	public void handleLoaderReset(int id, BaseTask task) {
		switch ( id ) {
			case R.id.loader_get_user_badges: {
				// A reset also stops the indicator, so it is not left running after the task goes
				// away.
				stopRefreshing();
				break;
			}
			default: {
				super.handleLoaderReset(id, task);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		Fragment parent = getParentFragment();

		// Inside a profile screen the parent's userId is used. firstRequestDone becomes true when
		// the saved id differs: a saved 5 with a parent 7 gives true, so a changed user gets a new
		// request.
		if ( parent instanceof UserProfileFragment ) {
			UserProfileFragment f = (UserProfileFragment) parent;
			userId = f.userId;
			if ( savedInstanceState != null ) {
				firstRequestDone = userId != savedInstanceState.getLong("state:user_id", -1);
			}
		}
		else if ( savedInstanceState == null ) {
			userId = getArguments().getLong("arg:user_id", -1);
		}
		else {
			userId = savedInstanceState.getLong("state:user_id", -1);
		}

		// userId is assigned first, so it is already in place when the superclass code runs.
		super.onActivityCreated(savedInstanceState);

		// The adapter starts with no cursor; the badges cursor loader supplies one later.
		adapter = new BadgesAdapter(getResources(), null);
		setAdapter(adapter);

		CursorItemDivider divider = new CursorItemDivider(getContext());

		recyclerView.addItemDecoration(divider);

		LoaderManager loaderManager = LoaderManager.getInstance(this);
		// Args are needed only to create the loader. An existing loader after recreation is
		// reattached with null.
		if ( loaderManager.getLoader(R.id.loader_query_user_badges) == null ) {
			Bundle args = new Bundle(1);
			args.putLong("arg:user_id", userId);
			loaderManager.initLoader(R.id.loader_query_user_badges, args, this);
		}
		else {
			loaderManager.initLoader(R.id.loader_query_user_badges, null, this);
		}
	}

}
