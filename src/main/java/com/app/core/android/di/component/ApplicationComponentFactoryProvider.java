/*
 * Each get() builds a new ApplicationComponentFactory as an inner instance of the stored
 * AppComponent.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class ApplicationComponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public ApplicationComponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // Returned as Object, so the caller must cast before use.
        return appComponent.new ApplicationComponentFactory();
    }
}
