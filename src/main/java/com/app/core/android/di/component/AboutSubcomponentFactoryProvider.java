/*
 * Provider whose get() creates a new AboutSubcomponentFactory tied to the AppComponent passed in.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class AboutSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public AboutSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // The result is typed Object, so callers must cast it to use it.
        return appComponent.new AboutSubcomponentFactory();
    }
}
