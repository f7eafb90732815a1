package app.component;

import android.content.Context;

import app.badge.image.AppImageRequestManager;
import app.component.provider.ComponentConfig;
import app.component.provider.ComponentProvider;
import app.component.provider.ComponentScope;

/**
 * Every call builds a new AppImageRequestManager, passing all four arguments in order. Nothing is
 * cached or shared between calls.
 */
public final class ComponentFactory implements ComponentProvider.Creator {
    @Override
    public ImageRequestManager create(AvatarProvider provider, ComponentScope scope, ComponentConfig config, Context context) {
        return new AppImageRequestManager(provider, scope, config, context);
    }
}
