/*
 * Creates a CalendarSubcomponentFactory bound to the stored AppComponent each time get() is
 * called.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class CalendarSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public CalendarSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // The enclosing instance is appComponent, and the result is exposed only as Object.
        return appComponent.new CalendarSubcomponentFactory();
    }
}
