/*
 * Click handler that opens the Mssu screen with the host's secondary definition. The host must
 * also be an ExplorationProvider and either an Activity or a Fragment, because it is cast to those
 * types. An Activity host starts the screen directly; any other host is treated as a Fragment.
 */
package app.badge;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.deals.model.ExplorationProvider;
import app.android.client.core.application.EmptyStateView;
import com.pelnono.presentation.mssu.MssuActivity;

public final class MssuLaunchClickListener implements View.OnClickListener {
    public final EmptyStateView host;

    public MssuLaunchClickListener(EmptyStateView obj) {
        this.host = obj;
    }

    @Override
    public void onClick(View view) {
        EmptyStateView obj = this.host;
        if (obj instanceof Activity) {
            MssuActivity.start((Activity) obj, ((ExplorationProvider) obj).getSecondaryDefinition());
        } else {
            MssuActivity.startFromFragment((Fragment) obj, ((ExplorationProvider) obj).getSecondaryDefinition());
        }
    }
}
