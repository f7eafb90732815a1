/*
 * Returns a newly built ProfileSubcomponentFactory, tied to the given AppComponent, on each get().
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class ProfileSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public ProfileSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // The factory is not stored, so each call allocates a separate one, returned as Object.
        return appComponent.new ProfileSubcomponentFactory();
    }
}
