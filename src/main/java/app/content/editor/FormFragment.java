/*
 * Content editor form that keeps a unique form id across recreation and saves its empty-view flag,
 * presenter state and id together. It hands incoming content to the subclass's bindContent after
 * showing the loading state.
 */
package app.content.editor;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.widget.EmptyView;

import app.di.factory.AppUtils;

public abstract class FormFragment
    extends BaseContentEditorFragment {

    public String formId;

    @Override
    public void setRichContent(RichContentHolder richContent) {
        // The loading type is set before the empty view is shown, so a loader is on screen while
        // bindContent runs.
        emptyView.setType(EmptyView.Type.LOADING);
        super.refresh2();
        bindContent(richContent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            formId = AppUtils.createUniqueId();
        } else {
            // A saved bundle without an id, or with an empty one, still gets a fresh id, so formId
            // is never empty after onCreate.
            formId = savedInstanceState.getString("state:form_id");
            if (TextUtils.isEmpty(formId)) {
                formId = AppUtils.createUniqueId();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateVisible());
        editorPresenter.saveState(outState);
        outState.putString("state:form_id", this.formId);
    }

    @Override
    public void refresh2() {
        super.refresh2();
    }

    public abstract void bindContent(RichContentHolder richContent);

    /**
     * Whether the form edits stored content (a draft by its key, or given content) rather than
     * posting new content; the post tasks get action 40962 then, 40961 otherwise.
     */
    public boolean isRichContentReference() {
        return actionMode == ACTION_DRAFT || actionMode == ACTION_EDIT;
    }
}
