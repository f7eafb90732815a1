/*
 * Form screen for posting an update to a thread. readArguments stores the thread id and type, and
 * onViewCreated finds the two option switches. bindContent then starts a single
 * RichContentPostTask under loader_post_thread_update, passing the content, the switch states and
 * an action code. onLoadFinished closes the host with RESULT_OK on success. For a fixed set of
 * statuses it closes with RESULT_CANCELED and puts the status in an extra. Any other status
 * re-enables the form and shows a snackbar. The existence of that loader also serves as the sign
 * that a post has been started.
 */
package app.ui.fragment2;

import app.util.ContentHelper;
import androidx.loader.content.Loader;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import app.badge.ErrorDisplay;
import app.content.editor.FormFragment;
import app.deals.model.ExpiringOffer;
import app.exploration.model.JsonPayload;
import app.task.action.RichContentPostTask;
import app.task.base.BaseTask;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.preisjaeger.R;
import androidx.loader.app.LoaderManager;

public class PostThreadUpdateFragment extends FormFragment implements ExpiringOffer {
    /**
     * -1 means no id was passed. Both ids are filled in by readArguments.
     */
    public long threadId = -1;
    public long threadTypeId = -1;
    /**
     * Both switches are assigned in onViewCreated. bindContent reads them, so it must run after
     * the view exists.
     */
    public SwitchCompat priorityUpdateSwitch;
    public SwitchCompat moveAboveContentSwitch;

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return ContentHelper.createFieldBuilder("screen_name", "thread_post_update");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_thread_update, container, false);
    }

    @Override
    public BaseTask createLoader(int loaderId, Bundle args) {
        // Only the post loader id is built here; every other id is left to FormFragment.
        if (loaderId != R.id.loader_post_thread_update) {
            return super.createLoader(loaderId, args);
        }

        return new RichContentPostTask(getContext(), args);
    }

    @Override
    public long getMainGroupId() {
        return threadTypeId;
    }

    @Override
    public int[] createLoaderIds(int steps) {
        // Two extra slots are requested and the last two are overwritten. For example, with steps
        // 3 super is asked for 5 ids, slot 3 gets the smileys loader and slot 4 gets the post
        // loader.
        int[] loaderIds = super.createLoaderIds(steps + 2);
        loaderIds[steps] = R.id.loader_query_smileys;
        loaderIds[steps + 1] = R.id.loader_post_thread_update;
        return loaderIds;
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        threadId = arguments.getLong("arg:thread_id", -1);
        threadTypeId = arguments.getLong("arg:thread_type_id", -1);
    }

    @Override
    public boolean hasSmileysLoader() {
        super.hasSmileysLoader();
        // The answer depends only on whether the post loader has been created.
        return LoaderManager.getInstance(this).getLoader(R.id.loader_post_thread_update) != null;
    }

    @Override
    public long getExpiry() {
        return threadId;
    }

    @Override
    public boolean isEditorCollapsed() {
        // The editor counts as collapsed once bindContent has created the post loader.
        return LoaderManager.getInstance(this).getLoader(R.id.loader_post_thread_update) != null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        priorityUpdateSwitch = view.findViewById(R.id.priority_update);
        moveAboveContentSwitch = view.findViewById(R.id.move_above_content);
        editText.setHint(R.string.post_thread_update_hint);
    }

    @Override
    public void bindContent(@NonNull RichContentHolder richContentHolder) {
        final LoaderManager manager = LoaderManager.getInstance(this);
        final BaseTask loader = (BaseTask) (Loader) manager.getLoader(R.id.loader_post_thread_update);
        // This guard prevents a second post. Once the loader exists, including one the
        // LoaderManager kept across a configuration change, later calls do nothing.
        if (loader == null) {
            // Action 40962 is used when the content is a rich-content reference, otherwise 40961.
            final int action = isRichContentReference() ? 40962 : 40961;
            // The capacity of 7 matches the seven entries put below.
            final Bundle args = new Bundle(7);
            args.putString("arg:form_id", formId);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", threadTypeId);
            args.putParcelable("arg:rich_content_holder", richContentHolder);
            args.putBoolean("arg:priority_update", priorityUpdateSwitch.isChecked());
            args.putBoolean("arg:move_above_content", moveAboveContentSwitch.isChecked());
            args.putInt("arg:action", action);
            // The result comes back through loaderCallbacks to onLoadFinished with this loader id.
            manager.initLoader(R.id.loader_post_thread_update, args, loaderCallbacks);
        }
    }

    @Override
    public void onLoadFinished(int loaderId, @NonNull BaseTask loader, int status, Bundle args) {
        // Results from other loaders are handled by FormFragment.
        if (loaderId != R.id.loader_post_thread_update) {
            super.onLoadFinished(loaderId, loader, status, args);
            return;
        }
        RichContentPostTask threadPostTask = (RichContentPostTask) loader;
        switch (status) {
            case 61484:
            case 61510:
            case 61512:
            case 20480:
            case 20481:
            case 20482:
            case 20483:
            case 20484:
                // These statuses end the screen. The caller receives RESULT_CANCELED with the
                // status under com.preisjaeger.extra:error_status.
                Intent result = new Intent();
                result.putExtra("com.preisjaeger.extra:error_status", status);
                Activity act = getActivity();
                act.setResult(Activity.RESULT_CANCELED, result);
                act.finish();
                break;

            case 1:
            case 2:
            case 4:
                // Clear text in editor
                editText.setText(null);
                Activity a = getActivity();
                // Statuses 1, 2 and 4 count as success.
                a.setResult(Activity.RESULT_OK);
                a.finish();
                break;
            default:
                // Enable editing again
                showContent();
                // Forward error to the user
                ErrorDisplay.showErrorSnackbar(getActivity(), status, args, getSecondaryDefinition());
                break;
        }
    }

    @Override
    public void onLoaderReset(int loaderId, @NonNull BaseTask loader) {
        // A reset of the post loader needs no cleanup here. Other resets go to FormFragment.
        if (loaderId != R.id.loader_post_thread_update) {
            super.onLoaderReset(loaderId, loader);
        }
    }

    @Override
    public int getEditorLayoutId() {
        return 1;
    }

    @Override
    public String getEditorHint() {
        return "thread_updates";
    }

    @Override
    public @DrawableRes
    int getValidateIconResId() {
        return R.drawable.ic_send_24dp;
    }
}
