/*
 * Starts and finishes save and unsave requests for threads on a pool of ten loader ids.
 * updateSavedState picks a free id, records it against the thread id in loaderIdsByUserId and
 * starts the loader, for which onCreateLoader builds a SaveThreadStateAction from the args. When a
 * request finishes, onLoaderFinishedSave drops that mapping, then logs the outcome and may offer
 * an undo, or shows an error snackbar. A reset of a pooled id goes through removeLoaderId, and ids
 * outside the pool go to the superclass.
 */
package app.post.thread.delegate;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import com.preisjaeger.R;

import app.badge.AnalyticsLogger;
import app.badge.ErrorDisplay;
import app.badge.CoroutineUtilsKt;
import app.deals.model.DealGroupItem;
import app.exploration.model.JsonPayload;
import app.task.action.SaveThreadStateAction;
import app.task.base.BaseTask;

/**
 * Implements the loader callbacks for the different types of loaders used for saving and unsaving a
 * thread.
 */
public class SavedThreadLoaderCallbacks<F extends Fragment & DealGroupItem>
        extends ActionLoaderDelegate<F> {

    /**
     * Defaults to no undo snackbar after an unsave.
     */
    public SavedThreadLoaderCallbacks(final F fragment) {
        super(fragment, false);
    }

    public SavedThreadLoaderCallbacks(final F fragment, final boolean showUndoSnackbar) {
        super(fragment, showUndoSnackbar);
    }

    /**
     * Passes the saved state to the superclass instead of an undo flag.
     */
    public SavedThreadLoaderCallbacks(final F fragment, final Bundle savedInstanceState) {
        super(fragment, savedInstanceState);
    }

    @Override
    public int[] getLoaderIds(int count) {
        // Reserves ten slots after count and fills them with the pooled ids; for count 3 the array
        // has length 13 and indices 3 to 12 hold loader_post_saved_0 to loader_post_saved_9.
        int[] newLoaders = new int[count + 10];
        newLoaders[count++] = R.id.loader_post_saved_0;
        newLoaders[count++] = R.id.loader_post_saved_1;
        newLoaders[count++] = R.id.loader_post_saved_2;
        newLoaders[count++] = R.id.loader_post_saved_3;
        newLoaders[count++] = R.id.loader_post_saved_4;
        newLoaders[count++] = R.id.loader_post_saved_5;
        newLoaders[count++] = R.id.loader_post_saved_6;
        newLoaders[count++] = R.id.loader_post_saved_7;
        newLoaders[count++] = R.id.loader_post_saved_8;
        newLoaders[count] = R.id.loader_post_saved_9;

        return newLoaders;
    }

    @Override
    public BaseTask onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_post_saved_0:
            case R.id.loader_post_saved_1:
            case R.id.loader_post_saved_2:
            case R.id.loader_post_saved_3:
            case R.id.loader_post_saved_4:
            case R.id.loader_post_saved_5:
            case R.id.loader_post_saved_6:
            case R.id.loader_post_saved_7:
            case R.id.loader_post_saved_8:
            case R.id.loader_post_saved_9:
                return new SaveThreadStateAction(fragment.getContext(), args);
            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask loader) {
        switch (id) {
            case R.id.loader_post_saved_0:
            case R.id.loader_post_saved_1:
            case R.id.loader_post_saved_2:
            case R.id.loader_post_saved_3:
            case R.id.loader_post_saved_4:
            case R.id.loader_post_saved_5:
            case R.id.loader_post_saved_6:
            case R.id.loader_post_saved_7:
            case R.id.loader_post_saved_8:
            case R.id.loader_post_saved_9:
                // A reset pooled loader has its id handed to removeLoaderId.
                removeLoaderId(id);
                break;
            default:
                super.onLoaderReset(id, loader);
        }
    }

    @Override
    public void onLoaderFinished(int id, BaseTask loader, int result, Bundle args) {
        switch (id) {
            case R.id.loader_post_saved_0:
            case R.id.loader_post_saved_1:
            case R.id.loader_post_saved_2:
            case R.id.loader_post_saved_3:
            case R.id.loader_post_saved_4:
            case R.id.loader_post_saved_5:
            case R.id.loader_post_saved_6:
            case R.id.loader_post_saved_7:
            case R.id.loader_post_saved_8:
            case R.id.loader_post_saved_9:
                // The cast holds because onCreateLoader builds a SaveThreadStateAction for every
                // pooled id.
                onLoaderFinishedSave((SaveThreadStateAction) loader, result, args);
                break;
            default:
                super.onLoaderFinished(id, loader, result, args);
        }
    }

    private void onLoaderFinishedSave(SaveThreadStateAction action, int result, Bundle args) {
        // The mapping is removed before the result is read, so a later updateSavedState for the
        // same thread starts a new request; a missing thread id reads as -1.
        long threadId = args.getLong("arg:thread_id", -1L);
        loaderIdsByUserId.remove(threadId);

        JsonPayload ocularContext = (JsonPayload) args.getSerializable("arg:ocular_context");
        // Results 1 and 4 take the success path; every other result, including the two listed
        // explicitly, shows an error snackbar built from the args and context.
        switch (result) {
            case 1:
            case 4:
                // Thread type 1 selects the deal wording of the unsave snackbar, and any other
                // type the discussion wording.
                long threadTypeId = args.getLong("arg:thread_type_id", 0L);
                // A false saved flag counts as an unsave, logged as unsave_thread; the undo action
                // targets the same thread, type and context.
                if (!args.getBoolean("arg:saved")) {
                    if (showUndoSnackbar) {
                        CoroutineUtilsKt.showActionSnackbar(
                                fragment.getActivity(),
                                0,
                                (threadTypeId == 1L) ? R.string.snackbar_deal_unsaved : R.string.snackbar_discussion_unsaved,
                                R.string.snackbar_action_undo,
                                new ThreadFollowClickListener(this, threadId, threadTypeId, ocularContext)
                        );
                    }
                    AnalyticsLogger.logEventWithListingIds(fragment.requireActivity(), "unsave_thread", fragment, threadId, threadTypeId);
                } else {
                    // A successful save is only logged, with no snackbar.
                    AnalyticsLogger.logEventWithListingIds(fragment.requireActivity(), "save_thread", fragment, threadId, threadTypeId);
                }
                break;
            case 61509:
            case 61510:
            default:
                ErrorDisplay.showErrorSnackbar(fragment.getActivity(), result, args, ocularContext);
                break;
        }
    }

    public void updateSavedState(
            final long threadId,
            final long threadTypeId,
            final boolean follow,
            final JsonPayload ocularContext) {
        // A result of -1 means no request is tracked for this thread.
        final int loaderId = loaderIdsByUserId.get(threadId, -1);
        final LoaderManager loaderManager = getLoaderManager();
        if (loaderId == -1) {
            // Sized for the four entries put below.
            final Bundle args = new Bundle(4);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", threadTypeId);
            args.putBoolean("arg:save", follow);
            args.putSerializable("arg:ocular_context", ocularContext);

            // take the first free loader id, falling back to the first one when all are busy
            int newId;
            // Example: with loaders under ids 0 and 1 and none under 2, the request gets
            // loader_post_saved_2, which stays mapped to the thread until its finish callback.
            if (loaderManager.getLoader(R.id.loader_post_saved_0) == null) {
                newId = R.id.loader_post_saved_0;
            } else if (loaderManager.getLoader(R.id.loader_post_saved_1) == null) {
                newId = R.id.loader_post_saved_1;
            } else if (loaderManager.getLoader(R.id.loader_post_saved_2) == null) {
                newId = R.id.loader_post_saved_2;
            } else if (loaderManager.getLoader(R.id.loader_post_saved_3) == null) {
                newId = R.id.loader_post_saved_3;
            } else if (loaderManager.getLoader(R.id.loader_post_saved_4) == null) {
                newId = R.id.loader_post_saved_4;
            } else if (loaderManager.getLoader(R.id.loader_post_saved_5) == null) {
                newId = R.id.loader_post_saved_5;
            } else if (loaderManager.getLoader(R.id.loader_post_saved_6) == null) {
                newId = R.id.loader_post_saved_6;
            } else if (loaderManager.getLoader(R.id.loader_post_saved_7) == null) {
                newId = R.id.loader_post_saved_7;
            } else if (loaderManager.getLoader(R.id.loader_post_saved_8) == null) {
                newId = R.id.loader_post_saved_8;
            } else if (loaderManager.getLoader(R.id.loader_post_saved_9) == null) {
                newId = R.id.loader_post_saved_9;
            } else {
                // When all ten ids are taken, id 0 is used again, and initLoader returns the
                // loader already registered under it instead of building one from these args.
                newId = R.id.loader_post_saved_0;
            }
            loaderManager.initLoader(newId, args, loaderCallbacks);
            // Recorded after initLoader, keyed by thread id.
            loaderIdsByUserId.put(threadId, newId);
        } else {
           // A request already tracked for this thread is re-attached with null args; for an
           // existing id, initLoader keeps the running loader rather than starting another.
           loaderManager.initLoader(loaderId, null, loaderCallbacks);
        }
    }

}
