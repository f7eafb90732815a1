/*
 * Click handler that closes the activity hosting the given view. It first sets the result to -1,
 * which is Activity.RESULT_OK, so the launching screen receives a success result.
 */
package app.badge;

import android.app.Activity;
import android.view.View;

import app.di.factory.AppUtils;
import app.android.client.core.application.EmptyStateView;

public final class ConfirmResultClickListener implements View.OnClickListener {
    public final EmptyStateView host;

    public ConfirmResultClickListener(EmptyStateView host2) {
        this.host = host2;
    }

    @Override
    public void onClick(View view) {
        Activity activity = AppUtils.toHostActivity(this.host);
        activity.setResult(-1);
        activity.finish();
    }
}
