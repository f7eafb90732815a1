/*
 * Dagger AndroidInjector for QuickReplyService; its nested Factory creates the injector for a
 * given service instance.
 */
package app.ui.binding;

import com.pelnono.apps.android.app.service.QuickReplyService;

import dagger.android.AndroidInjector;

public interface QuickReplyServiceBinding extends AndroidInjector<QuickReplyService> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<QuickReplyService> {
    }
}
