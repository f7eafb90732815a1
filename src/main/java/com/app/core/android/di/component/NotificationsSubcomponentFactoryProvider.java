/*
 * Each get() returns a new NotificationsSubcomponentFactory created as an inner instance of
 * appComponent.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class NotificationsSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public NotificationsSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // The static type is Object, so the caller must cast before using the factory.
        return appComponent.new NotificationsSubcomponentFactory();
    }
}
