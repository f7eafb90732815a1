/*
 * Rich content editor fragment that keeps a form id across saved state and hands applied content
 * to subclasses. On first creation, or when the saved id is missing or empty, a new id comes from
 * ScreenHelper.newFormId. Applying content sets the empty view to LOADING and shows it before
 * onContentReady runs.
 */
package com.pelnono.apps.android.app.fragment.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.widget.EmptyView;

import base.mobile.app.core.helper.common.ScreenHelper;

public abstract class FormIdContentEditorFragment extends RichContentEditorFragment {

    public abstract void onContentReady(RichContentHolder content);

    /**
     * Set by b(Bundle) and written to the saved state by d(Bundle) under "state:form_id".
     */
    public String formId;

    @Override
    public void applyRichContent(RichContentHolder content) {
        emptyView.setType(EmptyView.Type.LOADING);
        super.showEmptyView();

        onContentReady(content);
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        if (savedInstanceState == null) {
            formId = ScreenHelper.newFormId();
        } else {
            formId = savedInstanceState.getString("state:form_id");
            if (TextUtils.isEmpty(formId)) {
                formId = ScreenHelper.newFormId();
            }
        }
    }

    @Override
    public void d(Bundle outState) {
        // Writes the flag under the key that EmptyViewFragment reads when restoring, because this
        // override does not call super.
        outState.putBoolean("state:is_empty_view_shown", isEmptyViewShown());

        editorHelper.saveState(outState);

        // save extra
        outState.putString("state:form_id", formId);
    }

}
