/*
 * Click handler that finishes the activity hosting the given empty-state view, exactly as
 * DismissClickListener does.
 */
package app.badge;

import android.view.View;

import app.di.factory.AppUtils;
import app.android.client.core.application.EmptyStateView;

public final class HostCloseListener implements View.OnClickListener {
    public final EmptyStateView host;

    public HostCloseListener(EmptyStateView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The host activity is resolved anew on each click.
        AppUtils.toHostActivity(host).finish();
    }
}
