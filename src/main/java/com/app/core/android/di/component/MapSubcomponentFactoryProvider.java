/*
 * Provider that builds a MapSubcomponentFactory inside the given AppComponent on every call.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class MapSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public MapSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // Each call yields a separate factory with appComponent as its enclosing instance.
        return appComponent.new MapSubcomponentFactory();
    }
}
