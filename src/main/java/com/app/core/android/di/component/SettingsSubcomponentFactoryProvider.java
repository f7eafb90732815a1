/*
 * Provider that hands out a new SettingsSubcomponentFactory whose enclosing instance is
 * appComponent.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class SettingsSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public SettingsSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // Every call allocates a distinct factory, which is returned as Object.
        return appComponent.new SettingsSubcomponentFactory();
    }
}
