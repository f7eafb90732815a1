/*
 * Hands out a fresh AlertsSubcomponentFactory, bound to the given AppComponent, on each get().
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class AlertsSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public AlertsSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // Inner-class creation lets the factory reach members of appComponent.
        return appComponent.new AlertsSubcomponentFactory();
    }
}
