/*
 * Provider that yields a new BookingSubcomponentFactory, whose enclosing instance is appComponent,
 * on every call.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class BookingSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public BookingSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // No caching happens here, so two calls give two separate factories.
        return appComponent.new BookingSubcomponentFactory();
    }
}
