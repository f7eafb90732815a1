/*
 * Hands out a new LoginSubcomponentFactory bound to appComponent on each get().
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class LoginSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public LoginSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // The factory is exposed only as Object, so callers cast it.
        return appComponent.new LoginSubcomponentFactory();
    }
}
