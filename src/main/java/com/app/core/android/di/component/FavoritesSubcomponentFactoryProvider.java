/*
 * Each get() creates a FavoritesSubcomponentFactory whose enclosing instance is the AppComponent
 * given at construction.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class FavoritesSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public FavoritesSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // A distinct factory is returned per call, typed only as Object.
        return appComponent.new FavoritesSubcomponentFactory();
    }
}
