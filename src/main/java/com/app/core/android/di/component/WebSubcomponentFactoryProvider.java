/*
 * Returns a new WebSubcomponentFactory bound to the stored AppComponent from every get().
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class WebSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public WebSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // Nothing is reused; callers receive a new factory as Object and must cast it.
        return appComponent.new WebSubcomponentFactory();
    }
}
