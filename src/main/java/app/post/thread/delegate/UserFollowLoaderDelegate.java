/*
 * Follows or unfollows users by running UserFollowTask loaders from a pool of ten fixed ids.
 * toggleFollow picks an id with no loader yet, starts the task with the user id and follow flag,
 * and records that id per user in loaderIdsByUserId; while the entry exists, a repeated toggle for
 * the same user reattaches to the running loader. The parent's callbacks route loader creation,
 * completion and reset here. On completion the entry is cleared, an undo snackbar or an error is
 * shown, and the parent then destroys the loader so its id is free again.
 */
package app.post.thread.delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import com.google.android.material.snackbar.Snackbar;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.deals.model.ExplorationProvider;
import app.exploration.model.JsonPayload;
import app.android.client.core.application.EmptyStateView;
import app.task.action.UserFollowTask;
import app.task.base.BaseTask;

/**
 * Follows and unfollows users through a pool of loaders and offers to undo an unfollow.
 */
public class UserFollowLoaderDelegate<F extends Fragment & EmptyStateView & ExplorationProvider>
        extends ActionLoaderDelegate<F> {


    public UserFollowLoaderDelegate(F fragment, boolean showUndoSnackbar) {
        super(fragment, showUndoSnackbar);
    }

    /**
     * savedState must not be null, because the parent constructor reads showUndoSnackbar from it
     * directly; it is expected to come from saveState.
     */
    public UserFollowLoaderDelegate(F fragment, Bundle savedState) {
        super(fragment, savedState);
    }

    @Override
    public int[] getLoaderIds(int offsetIndex) {
        // The array is 10 + offsetIndex long and the slots below offsetIndex stay 0, leaving room
        // for a caller's own ids; with offsetIndex 2 the ten follow ids fill indices 2 to 11.
        int staticLoaderIds[] = new int[10 + offsetIndex];

        staticLoaderIds[offsetIndex++] = R.id.loader_post_user_follow_0;
        staticLoaderIds[offsetIndex++] = R.id.loader_post_user_follow_1;
        staticLoaderIds[offsetIndex++] = R.id.loader_post_user_follow_2;
        staticLoaderIds[offsetIndex++] = R.id.loader_post_user_follow_3;
        staticLoaderIds[offsetIndex++] = R.id.loader_post_user_follow_4;
        staticLoaderIds[offsetIndex++] = R.id.loader_post_user_follow_5;
        staticLoaderIds[offsetIndex++] = R.id.loader_post_user_follow_6;
        staticLoaderIds[offsetIndex++] = R.id.loader_post_user_follow_7;
        staticLoaderIds[offsetIndex++] = R.id.loader_post_user_follow_8;
        staticLoaderIds[offsetIndex  ] = R.id.loader_post_user_follow_9;
        return staticLoaderIds;
    }

    @Override
    protected void onLoaderFinished(int loaderId, BaseTask loader, int resultCode, Bundle data) {
        // Only the ten follow ids are handled here; any other id goes to the parent, which throws
        // IllegalArgumentException.
        switch (loaderId) {

            case R.id.loader_post_user_follow_0:
            case R.id.loader_post_user_follow_1:
            case R.id.loader_post_user_follow_2:
            case R.id.loader_post_user_follow_3:
            case R.id.loader_post_user_follow_4:
            case R.id.loader_post_user_follow_5:
            case R.id.loader_post_user_follow_6:
            case R.id.loader_post_user_follow_7:
            case R.id.loader_post_user_follow_8:
            case R.id.loader_post_user_follow_9: {

                UserFollowTask task = (UserFollowTask) loader;
                // The user id is read from the result data, falling back to -1 when the key is
                // absent.
                final long userId = data.getLong("arg:user_id", -1);

                // Whatever the result of the operation is, remove the loaderId tracker for the task
                loaderIdsByUserId.remove(userId);

                // Result code 1 is a success, only the listed error codes are reported to the user
                // and any other result is ignored
                switch (resultCode) {

                    case 1: {
                        // Only a successful unfollow gets the undo offer; arg:followed defaults to
                        // true, so a result without that flag shows no snackbar.
                        if (showUndoSnackbar && !data.getBoolean("arg:followed", true)) {
                            final String username = data.getString("arg:username");
                            final Context context = fragment.getContext();

                            final String snackbarMsg;
                            // With no username in the result, the message that names no user is
                            // used.
                            if (TextUtils.isEmpty(username)) {
                                snackbarMsg = context.getString(R.string.snackbar_user_unfollowed);
                            } else {
                                snackbarMsg = context.getString(R.string.snackbar_user_unfollowed_name, username);
                            }

                            final Activity activity = fragment.getActivity();
                            // Tapping undo calls toggleFollow(userId, true), which follows the
                            // same user again.
                            final View.OnClickListener onClickListener = new FollowToggleClickListener(this, userId);

                            int elevationRes;
                            // Only DealThreadActivity gets a raised snackbar; 0 means the default
                            // elevation is kept.
                            if (activity instanceof DealThreadActivity) {
                                elevationRes = R.dimen.deal_thread_detail_snackbar_elevation;
                            } else {
                                elevationRes = 0;
                            }

                            final Snackbar snackbar = Snackbar.make(CoroutineUtilsKt.getCoordinatorLayout(activity), snackbarMsg, Snackbar.LENGTH_LONG);
                            snackbar.setAction(R.string.snackbar_action_undo, onClickListener);

                            // The background is replaced only when night mode is forced on
                            // app-wide; a follow-system setting does not match this check.
                            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                                snackbar.getView().setBackgroundColor(ContextCompat.getColor(snackbar.getContext(), R.color.snackbar_background));
                            }

                            if (elevationRes != 0) {
                                snackbar.getView().setElevation(activity.getResources().getDimension(elevationRes));
                            }
                            snackbar.show();
                        }
                    }  return;

                    // These codes are shown to the user through ErrorDisplay together with a
                    // tracking payload; every other non-success code falls to default and is
                    // dropped silently.
                    case 0:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 61444:
                    case 61487:
                    case 61533:
                    case 61534: {
                        // The payload starts from the fragment's primary definition and adds
                        // action=user_following so the error can be attributed to this action.
                        JsonPayload.Builder builder = ((ExplorationProvider) fragment).getPrimaryDefinition();
                        builder.put("action", "user_following");
                        JsonPayload payload = builder.build();

                        ErrorDisplay.showErrorOnFragment(fragment, resultCode, data, payload);
                    } return;

                    default:
                        return;
                }
            }

            default:
                // The parent throws IllegalArgumentException, so an id outside the pool fails
                // loudly.
                super.onLoaderFinished(loaderId, loader, resultCode, data);
                return;
        }
    }

    @Override
    protected BaseTask onCreateLoader(final int loaderId, final Bundle args) {
        switch (loaderId) {

            case R.id.loader_post_user_follow_0:
            case R.id.loader_post_user_follow_1:
            case R.id.loader_post_user_follow_2:
            case R.id.loader_post_user_follow_3:
            case R.id.loader_post_user_follow_4:
            case R.id.loader_post_user_follow_5:
            case R.id.loader_post_user_follow_6:
            case R.id.loader_post_user_follow_7:
            case R.id.loader_post_user_follow_8:
            case R.id.loader_post_user_follow_9: {
                // The LoaderManager calls this when initLoader runs for an id with no loader yet;
                // args are the user id and follow flag built in toggleFollow.
                return new UserFollowTask(fragment.getContext(), args);
            }

            default: {
                // The parent throws IllegalArgumentException for every id, so the null return is
                // not reached.
                super.onCreateLoader(loaderId, args);
                return null;
            }
        }
    }

    @Override
    protected void onLoaderReset(int loaderId, BaseTask loader) {
        switch (loaderId) {

            case R.id.loader_post_user_follow_0:
            case R.id.loader_post_user_follow_1:
            case R.id.loader_post_user_follow_2:
            case R.id.loader_post_user_follow_3:
            case R.id.loader_post_user_follow_4:
            case R.id.loader_post_user_follow_5:
            case R.id.loader_post_user_follow_6:
            case R.id.loader_post_user_follow_7:
            case R.id.loader_post_user_follow_8:
            case R.id.loader_post_user_follow_9:
                // A reset loader carries only its own id, so the map entry is found by its value
                // through removeLoaderId rather than by user id.
                removeLoaderId(loaderId);
                return;

            default:
                super.onLoaderReset(loaderId, loader);
        }
    }

    /**
     * Starts a follow (follow true) or unfollow (follow false) for one user, or reattaches to the
     * loader already running for that user.
     */
    public void toggleFollow(final long userId, final boolean follow) {
        final LoaderManager loaderManager = getLoaderManager();
        // -1 means no loader is currently recorded for this user.
        final int idInUse = loaderIdsByUserId.get(userId, -1);

        if (idInUse == -1) {
            final Bundle args = new Bundle(2);
            args.putLong("arg:user_id", userId);
            args.putBoolean("arg:follow", follow);

            // Use the first free loader, or the first one if all of them are busy
            int startLoaderId;
            // An id is free when the LoaderManager holds no loader for it; onLoadFinished destroys
            // each loader after handling it, so finished ids become free again.
            if(loaderManager.getLoader(R.id.loader_post_user_follow_0) == null) {
                startLoaderId = R.id.loader_post_user_follow_0;

            } else if(loaderManager.getLoader(R.id.loader_post_user_follow_1) == null) {
                startLoaderId = R.id.loader_post_user_follow_1;

            } else if(loaderManager.getLoader(R.id.loader_post_user_follow_2) == null) {
                startLoaderId = R.id.loader_post_user_follow_2;

            } else if(loaderManager.getLoader(R.id.loader_post_user_follow_3) == null) {
                startLoaderId = R.id.loader_post_user_follow_3;

            } else if(loaderManager.getLoader(R.id.loader_post_user_follow_4) == null) {
                startLoaderId = R.id.loader_post_user_follow_4;

            } else if(loaderManager.getLoader(R.id.loader_post_user_follow_5) == null) {
                startLoaderId = R.id.loader_post_user_follow_5;

            } else if(loaderManager.getLoader(R.id.loader_post_user_follow_6) == null) {
                startLoaderId = R.id.loader_post_user_follow_6;

            } else if(loaderManager.getLoader(R.id.loader_post_user_follow_7) == null) {
                startLoaderId = R.id.loader_post_user_follow_7;

            } else if(loaderManager.getLoader(R.id.loader_post_user_follow_8) == null) {
                startLoaderId = R.id.loader_post_user_follow_8;

            } else if(loaderManager.getLoader(R.id.loader_post_user_follow_9) == null) {
                startLoaderId = R.id.loader_post_user_follow_9;

            } else {
                startLoaderId = R.id.loader_post_user_follow_0;
            }
            loaderManager.initLoader(startLoaderId, args, this.loaderCallbacks);
            // The mapping is stored so that a second toggle for this user reuses this loader;
            // onLoaderFinished or onLoaderReset removes it again.
            loaderIdsByUserId.put(userId, startLoaderId);

        } else {
            // initLoader on an id that already has a loader keeps that loader and its original
            // args, so only the callbacks are reattached and no second task is started.
            loaderManager.initLoader(idInUse, null, this.loaderCallbacks);
        }
    }
}
