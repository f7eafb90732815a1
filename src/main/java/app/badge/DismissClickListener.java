/*
 * Click handler that finishes the activity hosting the given empty-state view.
 */
package app.badge;

import android.view.View;

import app.di.factory.AppUtils;
import app.android.client.core.application.EmptyStateView;

public final class DismissClickListener implements View.OnClickListener {
    public final EmptyStateView host;

    public DismissClickListener(EmptyStateView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The host activity is looked up at click time, not when the listener is built.
        AppUtils.toHostActivity(host).finish();
    }
}
