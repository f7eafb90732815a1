/*
 * Full-screen form for writing a comment on a thread. Its thread id and thread type id come from
 * the form arguments. bindContent starts one ThreadPostTask loader with the form data, and that
 * loader's presence marks the editor as collapsed and counts as a smileys loader. When the task
 * finishes, statuses 1, 2 and 4 end the activity with RESULT_OK and a moderation flag. A listed
 * set of error statuses ends it with RESULT_CANCELED and the status in an extra. Any other status
 * keeps the form open and shows an error snackbar built from this screen's analytics definition.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.preisjaeger.R;

import app.badge.ErrorDisplay;
import app.content.editor.FormFragment;
import app.deals.model.ExpiringDeal;
import app.exploration.model.JsonPayload;
import app.task.action.ThreadPostTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;

public class PostCommentFragment extends FormFragment implements ExpiringDeal {

    /**
     * Both ids are -1 until readArguments fills them. bindContent sends them to the post task, and
     * getExpiry and getMainGroupId expose them.
     */
    public long threadId = -1;
    public long threadTypeId = -1;

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return ContentHelper.createFieldBuilder("screen_name", "comment_full_screen");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editText.setHint(R.string.post_comment_hint);
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_post_comment:
                return new ThreadPostTask(getContext(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public long getMainGroupId() {
        return threadTypeId;
    }

    @Override
    public int[] createLoaderIds(int offset) {
        // The super call is given offset + 2, and this method writes its two ids into positions
        // offset and offset + 1. With offset 0, the smileys loader lands at index 0 and the post
        // loader at index 1.
        int[] loaderIds = super.createLoaderIds(offset + 2);
        loaderIds[offset++] = R.id.loader_query_smileys;
        loaderIds[offset++] = R.id.loader_post_comment;
        return loaderIds;
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        threadId = args.getLong("arg:thread_id", -1);
        threadTypeId = args.getLong("arg:thread_type_id", -1);
    }

    @Override
    public boolean hasSmileysLoader() {
        // An active post loader also counts as a smileys loader, so this is true whenever a
        // submission is in flight, even if the base check is false.
        return super.hasSmileysLoader() || LoaderManager.getInstance(this).getLoader(R.id.loader_post_comment) != null;
    }

    @Override
    public long getExpiry() {
        // Returns the thread id, not a time value.
        return threadId;
    }

    @Override
    public boolean isEditorCollapsed() {
        // The editor counts as collapsed from the moment bindContent starts the post loader until
        // that loader is destroyed.
        return LoaderManager.getInstance(this).getLoader(R.id.loader_post_comment) != null;
    }

    public void clearAndFinish() {
        // The text is cleared before the activity finishes, so the comment just sent does not stay
        // in the field.
        editText.setText(null);
        getActivity().finish();
    }

    @Override
    public void onLoadFinished(int id, BaseTask loader, int status, Bundle data) {
        switch (id) {
            case R.id.loader_post_comment: {
                ThreadPostTask taskLoader = (ThreadPostTask) loader;

                switch (status) {
                    case 1:
                    case 2:
                    case 4: {
                        Activity activity = getActivity();

                        if (activity != null) {
                            Intent intent = new Intent();
                            // The caller reads the "display_moderation" flag returned by the task
                            // from this extra. A missing flag reads as false.
                            intent.putExtra("com.preisjaeger.extra:display_moderation", data.getBoolean("arg:display_moderation"));

                            activity.setResult(Activity.RESULT_OK, intent);
                        }

                        // clearAndFinish runs even when no activity is attached. Only setting the
                        // result depends on the null check.
                        clearAndFinish();
                        break;
                    }
                    case 61505:
                    case 61510:
                    case 20480:
                    case 20481:
                    case 20482:
                    case 20483:
                    case 20484:
                    case 61529:
                    case 61530: {
                        // For these statuses the error is not shown here. The status goes back to
                        // the calling activity as "error_status" with RESULT_CANCELED, and this
                        // activity finishes.
                        Intent intent = new Intent();
                        intent.putExtra("com.preisjaeger.extra:error_status", status);

                        Activity activity = getActivity();

                        activity.setResult(Activity.RESULT_CANCELED, intent);
                        activity.finish();
                        break;
                    }
                    default: {
                        // The form is shown again so the user can edit and resend after the
                        // snackbar.
                        showContent();

                        // Display snackbar
                        JsonPayload.Builder builder = getPrimaryDefinition();
                        // With actionMode 2 the action is labelled "user_quoting". Any other mode
                        // is labelled "comment_submission".
                        builder.put("action", actionMode == 2 ? "user_quoting" : "comment_submission");
                        JsonPayload definition = builder.build();

                        ErrorDisplay.showErrorSnackbar(requireActivity(), status, data, definition);
                        break;
                    }
                }
                break;
            }
            default:
                super.onLoadFinished(id, loader, status, data);
                break;
        }
    }

    @Override
    public void bindContent(RichContentHolder richContentHolder) {
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        int loaderId = R.id.loader_post_comment;

        // Only one post can run at a time. If a post loader already exists, the call does nothing,
        // so a second tap while sending starts no duplicate task.
        if (loaderManager.getLoader(loaderId) == null) {
            // The action code is 40962 when isRichContentReference() is true and 40961 otherwise.
            // ThreadPostTask reads it back under "arg:action".
            int action = isRichContentReference() ? 40962 : 40961;
            Bundle args = new Bundle(6);
            args.putString("arg:form_id", formId);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", threadTypeId);
            args.putParcelable("arg:rich_content_holder", richContentHolder);
            args.putInt("arg:action", action);
            args.putSerializable("arg:ocular_context", getSecondaryDefinition());

            // Results come back through loaderCallbacks, which lead to this fragment's
            // onLoadFinished with the loader_post_comment id.
            loaderManager.initLoader(loaderId, args, loaderCallbacks);
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask loader) {
        switch (id) {
            case R.id.loader_post_comment:
                break;
            default:
                super.onLoaderReset(id, loader);
                break;
        }
    }

    @Override
    public int getEditorLayoutId() {
        return 3;
    }

    @Override
    public String getEditorHint() {
        return "comments";
    }

    @Override
    public int getValidateIconResId() {
        return R.drawable.ic_send_24dp;
    }
}
