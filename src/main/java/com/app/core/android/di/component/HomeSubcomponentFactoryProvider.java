/*
 * Creates a new HomeSubcomponentFactory whose enclosing instance is the stored AppComponent.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class HomeSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public HomeSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // No instance is reused; each call returns another factory as Object.
        return appComponent.new HomeSubcomponentFactory();
    }
}
