/*
 * Returns a fresh HelpSubcomponentFactory, bound to appComponent, from every get().
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class HelpSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public HelpSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // Inner-instance creation ties the factory to this appComponent.
        return appComponent.new HelpSubcomponentFactory();
    }
}
