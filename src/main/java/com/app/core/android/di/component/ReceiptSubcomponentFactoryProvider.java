/*
 * Creates a ReceiptSubcomponentFactory inside the stored AppComponent whenever get() is called.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class ReceiptSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public ReceiptSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // Callers get an Object and must cast it to reach the factory's methods.
        return appComponent.new ReceiptSubcomponentFactory();
    }
}
