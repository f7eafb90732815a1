/*
 * Supplies a fresh OnboardingSubcomponentFactory, bound to the stored AppComponent, every time
 * get() runs.
 */
package com.app.core.android.di.component;

import javax.inject.Provider;

public class OnboardingSubcomponentFactoryProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public OnboardingSubcomponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // Nothing is cached; repeated calls give distinct factories typed as Object.
        return appComponent.new OnboardingSubcomponentFactory();
    }
}
