/*
 * Provider that yields a new ResultsSubcomponentFactory bound to appComponent on every call.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class ResultsSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public ResultsSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // Each call returns a distinct factory whose enclosing instance is appComponent, typed as
        // Object.
        return appComponent.new ResultsSubcomponentFactory();
    }
}
