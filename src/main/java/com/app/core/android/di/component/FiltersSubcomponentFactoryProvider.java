/*
 * Provider that creates a FiltersSubcomponentFactory inside the stored AppComponent on each call.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class FiltersSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public FiltersSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // Callers receive an Object and must cast it to the factory type.
        return appComponent.new FiltersSubcomponentFactory();
    }
}
