/*
 * Provider that builds a new DetailsSubcomponentFactory inside the stored AppComponent on every
 * call.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class DetailsSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public DetailsSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // The factory can reach appComponent's members because it is created as an inner instance.
        return appComponent.new DetailsSubcomponentFactory();
    }
}
