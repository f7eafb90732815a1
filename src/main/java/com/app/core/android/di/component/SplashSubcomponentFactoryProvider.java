/*
 * Yields a fresh SplashSubcomponentFactory, built inside the given AppComponent, on each get().
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class SplashSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public SplashSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // Being an inner instance, the factory can reach appComponent's members.
        return appComponent.new SplashSubcomponentFactory();
    }
}
