/*
 * Click handler that calls refresh on the host. The host must also implement Refreshable, because
 * it is cast to that type on each click.
 */
package app.badge;

import android.view.View;

import app.android.client.core.application.EmptyStateView;
import app.android.client.core.application.Refreshable;

public final class ReloadClickListener implements View.OnClickListener {
    public final EmptyStateView host;
    
    public ReloadClickListener(EmptyStateView host2) {
        this.host = host2;
    }
    
    @Override
    public void onClick(View view) {
        ((Refreshable) this.host).refresh();
    }
}
