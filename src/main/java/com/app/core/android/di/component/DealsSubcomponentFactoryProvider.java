/*
 * Returns a newly made DealsSubcomponentFactory, bound to appComponent, on each get().
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class DealsSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public DealsSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // The static type is lost here, so callers cast the returned Object.
        return appComponent.new DealsSubcomponentFactory();
    }
}
