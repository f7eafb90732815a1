/*
 * Creates a new SearchSubcomponentFactory bound to the stored AppComponent each time get() runs.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class SearchSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public SearchSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // The result is typed Object, so callers cast it before use.
        return appComponent.new SearchSubcomponentFactory();
    }
}
