/*
 * Provider that creates a new PanelSubcomponentFactory inside the stored
 * AppComponent.ScopedSubComponentB on each get().
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class ScopedBPanelSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent.ScopedSubComponentB applicationComponent;

    public ScopedBPanelSubcomponentFactoryProvider(AppComponent.ScopedSubComponentB applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    @Override
    public Object get() {
        // The factory is bound to applicationComponent and exposed only as Object.
        return applicationComponent.new PanelSubcomponentFactory();
    }
}
