/*
 * Provider that creates a new PaymentSubcomponentFactory with appComponent as its enclosing
 * instance.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class PaymentSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public PaymentSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // The factory can use appComponent's members; callers receive it as Object.
        return appComponent.new PaymentSubcomponentFactory();
    }
}
