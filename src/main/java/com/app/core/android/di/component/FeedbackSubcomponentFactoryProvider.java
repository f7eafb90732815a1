/*
 * Yields a new FeedbackSubcomponentFactory bound to appComponent whenever get() runs.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class FeedbackSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public FeedbackSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // The result is not stored, so every call allocates another factory, returned as Object.
        return appComponent.new FeedbackSubcomponentFactory();
    }
}
