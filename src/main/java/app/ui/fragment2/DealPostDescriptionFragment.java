/*
 * Content editor screen for a deal post's description: when the editor hands over rich content, it
 * is returned to the calling activity in a RESULT_OK intent and the activity finishes. Thread id
 * and type come from the arguments and back getExpiry and getMainGroupId.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnono.apps.android.api.content.RichContentHolder;

import app.content.editor.BaseContentEditorFragment;
import app.deals.model.Expirable;
import app.exploration.model.JsonPayload;
import app.util.ContentHelper;

public class DealPostDescriptionFragment extends BaseContentEditorFragment implements Expirable {

    public long threadId = -1;
    public long threadType = -1;

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return ContentHelper.createFieldBuilder("screen_name", "deal_post_description");
    }

    @Override
    public void setRichContent(RichContentHolder richTextContent) {
        final Intent result = new Intent();
        result.putExtra("com.preisjaeger.extra:rich_content_holder", richTextContent);

        final Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    @Override
    public long getMainGroupId() {
        return threadType;
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        threadId = args.getLong("arg:thread_id", -1);
        threadType = args.getLong("arg:thread_type", -1);
    }

    @Override
    public long getExpiry() {
        return threadId;
    }

    @Override
    public int getEditorLayoutId() {
        return 0;
    }

    @Override
    public boolean isEditorCollapsed() {
        return false;
    }

    @Override
    public String getEditorHint() {
        return "threads";
    }

    @Override
    public int getValidateIconResId() {
        return com.preisjaeger.R.drawable.ic_validate_white_24dp;
    }

}
