/*
 * Supplies a new CheckoutSubcomponentFactory per get(), using appComponent as its enclosing
 * instance.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class CheckoutSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public CheckoutSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // Nothing is cached, so repeated calls give distinct factories typed as Object.
        return appComponent.new CheckoutSubcomponentFactory();
    }
}
