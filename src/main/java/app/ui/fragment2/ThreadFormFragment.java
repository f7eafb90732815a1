/*
 * Base for forms that create or edit a thread, coordinating several loaders on one LoaderManager.
 * Activity creation starts the smiley loader. When it finishes, an existing thread (threadId above
 * -1) first gets a lock check through ThreadTypeTask2, and result 1 of that check leads to the
 * cursor query that binds the stored thread through bindThread; a new thread just shows the form.
 * The post menu item validates the form and runs DealPublishTask, and handleThreadResult turns its
 * result into finishing, opening the created thread's screen, or showing an error. Subclasses
 * supply the content URI, projection, size keys, validation, binding and post-error handling.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.action.SmileyLoader;
import app.badge.ErrorDisplay;
import app.badge.CoroutineUtilsKt;
import app.cache.ContentCursorLoader;
import app.content.editor.LoaderContentFragment;
import app.deals.model.Expirable;
import app.di.factory.AppUtils;
import app.richtext.SmileyProvider;
import app.task.action.DealPublishTask;
import app.task.action.ThreadTypeTask2;
import app.task.base.BaseTask;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;


public abstract class ThreadFormFragment extends LoaderContentFragment implements LoaderManager.LoaderCallbacks, Expirable {

	@Override
	public int[] createLoaderIds(int count) {
		// the last three slots hold this fragment's own loaders
		int[] loaderIds = new int[count + 3];
		// For count 1 the array has length 4: slot 0 stays 0 here, and slots 1 to 3 get the
		// smiley, post and lock-check loader ids.
		loaderIds[count] = R.id.loader_query_smileys;
		loaderIds[count + 1] = R.id.loader_post_thread;
		loaderIds[count + 2] = R.id.loader_post_thread_lock_edit_form;
		return loaderIds;
	}

	/**
	 * Set when the lock check ends in an error result. onTypeChanged then offers a retry button
	 * instead of the default empty-view actions.
	 */
	public boolean hasLoadError = false;
	public SmileyProvider formListener;
	public EditText messageInput;

	/**
	 * -1 means no thread id is known. canEditThread, the smiley result handler and
	 * handleThreadResult all branch on this value.
	 */
	public long threadId = -1;
	public long threadTypeId = -1;
	public String formId;
	/**
	 * True until the lock check has been started once, so the stored thread is loaded only on the
	 * first smiley result and not on later ones.
	 */
	public boolean shouldLoadThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		final Bundle args = getArguments();

		if ( savedInstanceState == null ) {
			// A fresh form gets a new form id, which each post request carries as arg:form_id.
			// getArguments must not be null here, or the reads below throw.
			formId = AppUtils.createFormId();
			threadId = args.getLong("arg:thread_id", -1);
			threadTypeId = args.getLong("arg:thread_type_id", -1);
			shouldLoadThread = true;
		}
		else {
			// After recreation, all four values come from the keys written in onSaveInstanceState,
			// so the form keeps the same form id.
			formId = savedInstanceState.getString("state:form_id");
			threadId = savedInstanceState.getLong("state:thread_id");
			threadTypeId = savedInstanceState.getLong("state:thread_type_id");
			// This flag is written by onSaveInstanceState and read back here.
			shouldLoadThread = savedInstanceState.getBoolean("state:should_load_thread");
		}
	}

	@Override
	public long getMainGroupId() {
		return threadTypeId;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("state:is_empty_view_shown", isEmptyStateVisible());
		outState.putString("state:form_id", formId);
		outState.putLong("state:thread_id", threadId);
		outState.putLong("state:thread_type_id", threadTypeId);
		outState.putBoolean("state:should_load_thread", shouldLoadThread);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Each view restore puts the form back into the loading state until a loader result calls
		// reload or sets another type.
		emptyView.setType(EmptyView.Type.LOADING);
		refresh2();
	}

	public String getMessageText() {
		return messageInput.getText().toString();
	}

	public abstract Uri getContentUri();

	public abstract String[] getProjection();

	/**
	 * Returns false only when no thread id is known and the subclass reports a new thread. For
	 * example, threadId -1 with isNewThread false still returns true.
	 */
	public boolean canEditThread() {
		if ( threadId == -1 && isNewThread() ) {
			return false;
		}

		return true;
	}

	public void reload() {
		// Here reloading only shows the form content; subclasses can override it because it is
		// public and not final.
		showContent();
	}

	public final void loadThread() {
		if ( LoaderManager.getInstance(this).getLoader(R.id.loader_get_thread) == null ) {
			// The thread id travels in the bundle, and onCreateLoader reads it back as
			// arg:thread_id.
			Bundle args = new Bundle(1);
			args.putLong("arg:thread_id", threadId);
			LoaderManager.getInstance(this).initLoader(R.id.loader_query_thread, args, this);
		}
	}

	public final void loadThreadLock() {
		Bundle args = new Bundle(2);
		args.putLong("arg:thread_id", threadId);
		args.putLong("arg:thread_type_id", threadTypeId);

		// Uses the task callbacks, so the ThreadTypeTask2 result arrives in the four-argument
		// onLoadFinished. initLoader reuses a loader that already has this id instead of creating
		// a second task.
		LoaderManager.getInstance(this).initLoader(R.id.loader_post_thread_lock_edit_form, args, loaderCallbacks);
	}

	@Override
	public long getExpiry() {
		return threadId;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle args = null;

		// After recreation, a thread query that is still registered is reattached with this
		// fragment as callback. Null args are enough because the existing loader is reused, not
		// rebuilt.
		if ( savedInstanceState != null ) {
			final LoaderManager loaderManager = LoaderManager.getInstance(this);
			if ( loaderManager.getLoader(R.id.loader_query_thread) != null ) {
				loaderManager.initLoader(R.id.loader_query_thread, null, this);
			}
		}

		// Arguments are built only when no smiley loader exists yet; otherwise null is passed and
		// initLoader reuses the existing one.
		if ( LoaderManager.getInstance(this).getLoader(R.id.loader_query_smileys) == null ) {
			args = new Bundle(2);
			args.putStringArray("arg:sizes", getSizeKeys());
			args.putBoolean("arg:only_available_in_editor", true);
		}

		LoaderManager.getInstance(this).initLoader(R.id.loader_query_smileys, args, loaderCallbacks);
	}

	public abstract String[] getSizeKeys();

	public void setFormListener(SmileyProvider formListener) {
		this.formListener = formListener;
	}

	public abstract boolean isNewThread();

	public abstract void bindThread(Cursor cursor);

	public abstract void handlePostError(int result, Bundle args);

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		switch ( id ) {
			case R.id.loader_query_thread: {
				// Selects rows whose threads_id matches; a missing argument gives -1.
				long threadId = args.getLong("arg:thread_id", -1);
				return new ContentCursorLoader(requireContext(), getContentUri(), getProjection(), "threads_id = ?", new String[]{ String.valueOf(threadId) }, null);
			}
			default: {
				throw new IllegalArgumentException("Unknown loader id = " + id);
			}
		}
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		final Cursor cursor = (Cursor) data;
		// A null cursor is ignored and leaves the form as it is.
		if ( cursor == null ) {
			return;
		}

		final int id = loader.getId();
		switch ( id ) {
			case R.id.loader_query_thread: {

				ContentCursorLoader threadLoader = (ContentCursorLoader) loader;

				// On a first row, threadId is replaced by the stored threads_id and the subclass
				// binds the row. The loader is then destroyed so no further cursor is delivered
				// and the form is bound only once. An empty cursor finishes the activity.
				if ( cursor.moveToFirst() ) {

					threadId = cursor.getLong(cursor.getColumnIndex("threads_id"));

					bindThread(cursor);

					LoaderManager.getInstance(this).destroyLoader(R.id.loader_query_thread);

					reload();

				}
				else {
					getActivity().finish();
				}
				break;
			}
			default: {
				// Only the thread query uses this cursor callback, so any other id is rejected.
				throw new IllegalArgumentException("Unknown loader id = " + id);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		final int id = loader.getId();
		switch ( id ) {
			case R.id.loader_query_thread: {
				break;
			}
			default: {
				throw new IllegalArgumentException("Unknown loader id = " + id);
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// While the empty state is visible, no post action is offered.
		if (isEmptyStateVisible()) return;
		inflater.inflate(R.menu.fragment_post_thread, menu);
	}

	public abstract boolean validateForm(Bundle args);

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch ( item.getItemId() ) {

			case R.id.menu_post: {

				CoroutineUtilsKt.hideKeyboard(getActivity());

				final LoaderManager loaderManager = LoaderManager.getInstance(this);
				// A post still registered under loader_post_thread blocks a second one, so
				// repeated taps send the form only once.
				if ( loaderManager.getLoader(R.id.loader_post_thread) == null ) {

					Bundle args = new Bundle();
					args.putString("arg:form_id", formId);
					args.putLong("arg:thread_id", threadId);
					args.putLong("arg:thread_type_id", threadTypeId);

					// The subclass checks the input and receives the args bundle before the
					// request is built. On true, the loading state is shown before DealPublishTask
					// starts.
					if ( validateForm(args) ) {

						emptyView.setType(EmptyView.Type.LOADING);
						refresh2();
						loaderManager.initLoader(R.id.loader_post_thread, args, loaderCallbacks);
					}
				}

				return true;
			}

			default: {
				return false;
			}
		}
	}

	@Override
	public BaseTask createLoader(int id, Bundle args) {
		switch ( id ) {
			case R.id.loader_post_thread_lock_edit_form: {
				return new ThreadTypeTask2(requireContext(), args);
			}
			case R.id.loader_query_smileys: {
				return new SmileyLoader(requireContext(), args);
			}
			case R.id.loader_post_thread: {
				return new DealPublishTask(requireContext(), args);
			}
			default: {
				return super.createLoader(id, args);
			}
		}
	}

	@Override
	public void onLoadFinished(int id, BaseTask task, int result, Bundle args) {

		switch ( id ) {
			case R.id.loader_post_thread_lock_edit_form: {
				ThreadTypeTask2 lockEditFormTask = (ThreadTypeTask2) task;
				// Result 1 clears the error flag and queries the stored thread. 61486 shows the
				// not-allowed empty type. The next group sets hasLoadError and shows an error on
				// the host. The last group finishes the activity. Any other value is ignored.
				switch ( result ) {
					case 1:
						hasLoadError = false;

						loadThread();
						break;
					case 61486:
						emptyView.setType(EmptyView.Type.NOT_ALLOWED_TO_EDIT_THIS_THREAD);
						break;
					case 0:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 61508: {
						hasLoadError = true;
						ErrorDisplay.showErrorOnHost(this, result, args, false);
						break;
					}
					case 61510:
					case 20480:
					case 20481:
					case 20482:
					case 20483:
					case 20484:
						getActivity().finish();
						break;
				}
				break;
			}
			case R.id.loader_query_smileys: {
				SmileyLoader smileyLoader = (SmileyLoader) task;
				if ( result == 1 ) {
					setFormListener(smileyLoader.result);
				}

				// Whatever the smiley result was, an existing thread on its first pass starts the
				// lock check and clears the flag; otherwise the form content is shown directly. A
				// failed smiley load keeps any earlier formListener.
				if ( threadId > -1 && shouldLoadThread ) {
					loadThreadLock();
					shouldLoadThread = false;
				}
				else {
					reload();
				}
				break;
			}
			case R.id.loader_post_thread: {
				handleThreadResult((DealPublishTask) task,result,args);
				break;
			}

			default: {
				super.onLoadFinished(id, task, result, args);
			}
		}
	}

	 public void handleThreadResult(DealPublishTask task, int result,Bundle args) {
		 switch ( result ) {
			 case 1: {

				 final Bundle taskArgs;
				 // Editing a known thread returns RESULT_OK, together with whether an update is
				 // pending, read from the task's args.
				 if (threadId != -1) {
					 boolean isUpdatePending = args.getBoolean("arg:display_update_pending", false);

					 Intent resultIntent = new Intent();
					 resultIntent.putExtra("key:update_pending", isUpdatePending);
					 Activity activity = getActivity();
					 if (activity != null) {
						 activity.setResult(Activity.RESULT_OK, resultIntent);
						 activity.finish();
					 }
				 }
				 else {
					 taskArgs = args;
					 boolean moderation = taskArgs.getBoolean("arg:display_moderation");

					 // For a new thread, the type returned by the task picks the screen to open: 3
					 // for discussion, 4 for feedback, and 1 or 2 for deal. Any other type shows
					 // error 61471, and a missing id shows error 4.
					 long obtainedThreadId = taskArgs.getLong("arg:thread_id", -1);
					 if ( obtainedThreadId != -1 ) {

						 long obtainedThreadTypeId = taskArgs.getLong("arg:thread_type_id", -1);

						 Activity activity = getActivity();
						 if ( obtainedThreadTypeId == 3L ) {
							 Intent intent = DiscussionThreadActivity.createThreadIntent(activity, getSecondaryDefinition(), true, obtainedThreadId, -1, -1, false, moderation);
							 activity.startActivity(intent);
							 activity.finish();
						 }
						 else if ( obtainedThreadTypeId == 4L ) {
							 Intent intent = FeedbackThreadActivity.createIntent(activity, getSecondaryDefinition(), true, obtainedThreadId, -1, false, moderation);
							 activity.startActivity(intent);
							 activity.finish();
						 }
						 else if ( obtainedThreadTypeId == 1L || obtainedThreadTypeId == 2L ) {
							 Intent intent = DealThreadActivity.createThreadIntent(activity, getSecondaryDefinition(), true, obtainedThreadId, obtainedThreadTypeId, -1, false, moderation);
							 activity.startActivity(intent);
							 activity.finish();
						 }
						 else {
							 ErrorDisplay.showErrorOnHost(this, 61471, taskArgs, true);
						 }
					 }
					 else {
						 ErrorDisplay.showErrorOnHost(this, 4, taskArgs, true);
					 }
				 }

				 break;
			 }
			 case 2:
			 case 4:
			 case 61506:
			 case 61508:
			 case 61510:
			 case 61531:
			 case 61543:
				 // These codes show the error on the host with the task's args; the last argument
				 // is true here, while the lock-check handler passes false.
				 ErrorDisplay.showErrorOnHost(this, result, args, true);
				 break;
			 case 15:
			 case 40964:
			 case 40965:
			 case 40968:
			 case 40971:
			 case 40976:
			 case 40978:
			 case 40979:
			 case 40981:
			 case 40982:
			 case 40983:
			 case 40988:
			 case 40989:
			 case 40991:
			 case 40992:
			 case 40993:
			 case 40995:
				 // These codes return to the form and leave the error display to the subclass
				 // through handlePostError.
				 showContent();
				 handlePostError(result, args);
				 break;
			 case 61458:
			 case 61498:
			 case 61499:
			 case 61541:
				 // These codes get no handling here, so the loading state set before posting
				 // stays.
				 break;
			 default:
				 // Any other result returns to the form and shows a snackbar.
				 showContent();
				 ErrorDisplay.showErrorSnackbar(getActivity(), result, args, getSecondaryDefinition());
				 break;
		 }
	 }

	@Override
	public void onLoaderReset(int id, BaseTask task) {
		switch ( id ) {
			case R.id.loader_post_thread_lock_edit_form:
			case R.id.loader_query_smileys:
			case R.id.loader_post_thread: {
				break;
			}
			default: {
				super.onLoaderReset(id, task);
			}
		}
	}

	@Override
	public void onTypeChanged(EmptyView view, EmptyView.Type type) {

		// After a lock-check error, the button switches to loading and runs the check again.
		// hasLoadError stays set until a result 1 clears it.
		if ( hasLoadError ) {
			emptyView.showButton(R.string.empty_button_retry, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					emptyView.setType(EmptyView.Type.LOADING);
					loadThreadLock();
				}
			});
		}
		else {
			AppUtils.showEmptyViewActions(this, type);
		}
	}


}
