/*
 * Specializes the shared form editor to submit additional information for a thread, then closes
 * the hosting activity with the outcome. readArguments stores the thread and thread type ids from
 * the arguments. bindContent later packs them with the form id and the editor content into a
 * FormSubmitTask, started under the additional-info loader id. While that loader exists, the
 * editor reports itself collapsed and reports a smileys loader, and bindContent will not start a
 * second submission. onLoadFinished finishes the activity on success or on listed error codes, and
 * otherwise shows the content again with an error snackbar.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.loader.app.LoaderManager;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.preisjaeger.R;

import app.badge.ErrorDisplay;
import app.content.editor.FormFragment;
import app.deals.model.ExpiringItem;
import app.exploration.model.JsonPayload;
import app.task.action.FormSubmitTask;
import app.task.base.BaseTask;

public class PostAdditionalInfoFragment extends FormFragment implements ExpiringItem {
    /**
     * Both ids stay -1 until readArguments copies them. -1 is also the fallback when a key is
     * absent, and bindContent forwards whatever value is held.
     */
    public long threadId = -1L;
    public long threadTypeId = -1L;

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        JsonPayload.Builder builder = new JsonPayload.Builder();
        builder.put("screen_name", "deal_additional_info_edition");
        return builder;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText editText = (EditText)view.findViewById(R.id.text_editor);
        editText.setHint(R.string.post_thread_additional_info_hint);
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_post_thread_additional_info:
                return new FormSubmitTask(getContext(), args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public long getMainGroupId() {
        // The thread type id is what the form base class receives as the main group id.
        return threadTypeId;
    }

    @Override
    public int[] createLoaderIds(int superCount) {
        // Asks the parent for two extra slots and fills them at indices superCount and
        // superCount+1. For example, superCount 3 puts the smileys query at index 3 and the submit
        // task at index 4.
        int ids[] = super.createLoaderIds(superCount + 2);
        ids[superCount] = R.id.loader_query_smileys;
        ids[superCount + 1] = R.id.loader_post_thread_additional_info;
        return ids;
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        threadId = args.getLong("arg:thread_id", -1L);
        threadTypeId = args.getLong("arg:thread_type_id", -1L);
    }

    @Override
    public boolean hasSmileysLoader() {
        // Also true while a submission loader exists, even if the parent reports no smileys
        // loader.
        return super.hasSmileysLoader()
            || LoaderManager.getInstance(this).getLoader(R.id.loader_post_thread_additional_info) != null
        ;
    }

    @Override
    public long getExpiry() {
        // The thread id serves as the expiry value, so a fragment created without that argument
        // reports -1.
        return threadId;
    }

    @Override
    public boolean isEditorCollapsed() {
        // The editor counts as collapsed exactly as long as a submit loader is registered, which
        // is the same test bindContent uses to refuse a second submission.
        return LoaderManager.getInstance(this).getLoader(R.id.loader_post_thread_additional_info) != null;
    }

    @Override
    public void onLoadFinished(int loaderId, BaseTask loader, int resultCode, Bundle result) {
        switch (loaderId) {
            case R.id.loader_post_thread_additional_info:
                FormSubmitTask defaultLoader = (FormSubmitTask) loader;
                switch (resultCode) {
                    // Codes 1, 2 and 4 are handled alike: the editor text is cleared, then the
                    // activity finishes with RESULT_OK and no result data.
                    case 1:
                    case 2:
                    case 4:
                    {
                        editText.setText(null);
                        final Activity activity = getActivity();
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } break;
                    // Errors that are reported back to the calling activity
                    case 61443:
                    case 61481:
                    case 61483:
                    case 61510:
                    case 61542:
                    case 20480:
                    case 20481:
                    case 20482:
                    case 20483:
                    case 20484:
                    {
                        // The raw result code travels in the error status extra, so the caller can
                        // tell which of the listed codes ended the screen.
                        final Intent intent = new Intent();
                        intent.putExtra("com.preisjaeger.extra:error_status", resultCode);
                        final Activity activity = getActivity();
                        activity.setResult(Activity.RESULT_CANCELED, intent);
                        activity.finish();
                    } break;
                    default: {
                        // Any other code keeps the user on the screen: the content is shown again
                        // and a snackbar reports the error from the result bundle.
                        showContent();
                        ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, result, getSecondaryDefinition());
                    } break;
                }
                break;
            default:
                super.onLoadFinished(loaderId, loader, resultCode, result);
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask loader) {
        switch (loaderId) {
            case R.id.loader_post_thread_additional_info:
                // The fragment keeps no reference to the submit task's result, so a reset needs no
                // cleanup here.
                break;
            default:
                super.onLoaderReset(loaderId, loader);
        }
    }

    @Override
    public void bindContent(RichContentHolder richContentHolder) {
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        // Only the first call while no submit loader exists starts one; later calls do nothing
        // until that loader is destroyed.
        if (loaderManager.getLoader(R.id.loader_post_thread_additional_info) == null) {
            // The action code sent with the form depends on isRichContentReference.
            final int action = isRichContentReference() ? 40962 : 40961;
            Bundle args = new Bundle(6);
            args.putString("arg:form_id", formId);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", threadTypeId);
            args.putParcelable("arg:rich_content_holder", richContentHolder);
            args.putInt("arg:action", action);
            loaderManager.initLoader(R.id.loader_post_thread_additional_info, args, loaderCallbacks);
        }
    }

    @Override
    public int getEditorLayoutId() {
        return 2;
    }

    @Override
    public String getEditorHint() {
        return "thread_additional_info";
    }

    @Override
    public int getValidateIconResId() {
        return R.drawable.ic_send_24dp;
    }
}
