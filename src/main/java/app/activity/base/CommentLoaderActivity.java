/*
 * Posts a comment through a loader and applies the result to the thread screen. The callbacks cast
 * this activity to BaseThreadActivity and read and write its comment input, request id, form state
 * and posting flag. When the task finishes, the outcome is shown, posting is cleared, the submit
 * state is refreshed and the loader is destroyed. onCreate reattaches the callbacks to a loader
 * that survived recreation.
 */
package app.activity.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.preisjaeger.R;

import app.thread.comment.BaseThreadActivity;
import app.badge.ErrorDisplay;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.popover.AutoDismissPopover;
import app.task.action.ThreadPostTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;

public abstract class CommentLoaderActivity extends ToolbarActivity {

    public final LoaderManager.LoaderCallbacks<Bundle> commentLoaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {

        @Override
        public Loader<Bundle> onCreateLoader(int id, Bundle bundle) {
            // Only the comment-post id is known; any other id fails fast instead of returning
            // null.
            if (id != R.id.loader_post_comment) {
                throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
            }
            return new ThreadPostTask(CommentLoaderActivity.this.getBaseContext(), bundle);
        }

        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle bundle) {
            int id = loader.getId();
            BaseTask baseTask = (BaseTask) loader;
            int resultCode = baseTask.getResultCode();
            // The cast is unchecked at compile time, so any subclass that is not a
            // BaseThreadActivity gets a ClassCastException here.
            BaseThreadActivity activity = (BaseThreadActivity) CommentLoaderActivity.this;
            if (id != R.id.loader_post_comment) {
                throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
            }
            // Codes 1, 2 and 4 take the full success path in the else branch; every other code
            // goes to the switch.
            if (resultCode != 1 && resultCode != 2 && resultCode != 4) {
                switch (resultCode) {
                    // These five codes clear the input and issue a fresh request id, as success
                    // does. They collapse the form only if commentForm.shouldCollapse allows it
                    // for that code, and they never show the moderation popover.
                    case 20480:
                    case 20481:
                    case 20482:
                    case 20483:
                    case 20484:
                        activity.commentInput.setText(null);
                        activity.requestId = AppUtils.newRequestId();
                        if (activity.commentForm.shouldCollapse(resultCode)) {
                            activity.commentForm.setState(2);
                        }
                        break;
                    // Any other code counts as an error. A snackbar is shown with a tracking
                    // payload tagged as a comment submission, and the typed text is kept.
                    default: {
                        JsonPayload.Builder payload = activity.createTrackingPayload();
                        payload.put("action", "comment_submission");
                        ErrorDisplay.showErrorSnackbar(activity, resultCode, bundle, payload.build());
                        break;
                    }
                }
            } else {
                activity.commentInput.setText(null);
                activity.requestId = AppUtils.newRequestId();
                activity.commentForm.setState(2);
                // The popover appears only when the task's result bundle sets
                // arg:display_moderation; a missing key reads as false.
                if (bundle.getBoolean("arg:display_moderation")) {
                    new AutoDismissPopover(activity.getLayoutInflater(),
                            AnimationUtils.loadAnimation(activity, R.anim.popover_slide_in_top),
                            AnimationUtils.loadAnimation(activity, R.anim.popover_slide_out_top))
                            .showPopoverFromResources((ViewGroup) activity.findViewById(android.R.id.content), R.drawable.ic_mascot_nerd_48dp,
                            R.string.onboarding_moderation_comment_title,
                            R.string.onboarding_moderation_comment_description,
                            ContextCompat.getColor(activity, R.color.thread_detail_comment_moderation_onboarding_background), 48);
                }
            }
            // This runs on every path, so posting is cleared and the submit state is recomputed
            // whatever the outcome.
            activity.isPosting = false;
            activity.updateSubmitState();
            // Destroying the finished loader keeps a later initLoader with this id from handing
            // back the old result again.
            LoaderManager.getInstance(CommentLoaderActivity.this).destroyLoader(id);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            int id = loader.getId();
            BaseThreadActivity activity = (BaseThreadActivity) CommentLoaderActivity.this;
            if (id != R.id.loader_post_comment) {
                throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
            }
            activity.isPosting = false;
            activity.updateSubmitState();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only a restored activity can have a surviving loader, so a fresh start skips the lookup.
        if (bundle != null) {
            // Reattach the callbacks to loaders that survived the recreation
            int[] loaderIds = {R.id.loader_post_comment};
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            for (int id : loaderIds) {
                // The null check means no new post is started with null args; initLoader on an
                // existing id reuses that loader and swaps in these callbacks.
                if (loaderManager.getLoader(id) != null) {
                    loaderManager.initLoader(id, null, this.commentLoaderCallbacks);
                }
            }
        }
    }
}
