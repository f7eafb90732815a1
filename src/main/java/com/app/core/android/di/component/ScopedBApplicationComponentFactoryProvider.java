/*
 * Builds a new ApplicationComponentFactory whose enclosing instance is an
 * AppComponent.ScopedSubComponentB, not AppComponent.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class ScopedBApplicationComponentFactoryProvider implements Provider<Object> {

    public final AppComponent.ScopedSubComponentB applicationComponent;

    public ScopedBApplicationComponentFactoryProvider(AppComponent.ScopedSubComponentB applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    @Override
    public Object get() {
        // A separate factory results from every call; callers must cast the returned Object.
        return applicationComponent.new ApplicationComponentFactory();
    }
}
