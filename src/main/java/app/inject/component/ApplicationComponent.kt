/*
 * Declares an injector that injects dependencies into PepperApplication through AndroidInjector.
 */
package app.inject.component

import com.pelnono.apps.android.app.PepperApplication
import dagger.android.AndroidInjector

interface ApplicationComponent: AndroidInjector<PepperApplication>
