/*
 * Supplies a new ApplicationComponentFactory nested in the given AppComponent.ScopedSubComponent,
 * rather than in AppComponent itself.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class ScopedApplicationComponentFactoryProvider implements Provider<Object> {

    public final AppComponent.ScopedSubComponent applicationComponent;

    public ScopedApplicationComponentFactoryProvider(AppComponent.ScopedSubComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    @Override
    public Object get() {
        // Each call creates a fresh factory bound to applicationComponent, and the result is typed
        // Object.
        return applicationComponent.new ApplicationComponentFactory();
    }
}
