/*
 * Abstract application base that takes Dagger's Android injection support unchanged.
 */
package app.android.client.core.application;

import dagger.android.DaggerApplication;

public abstract class BaseApplication extends DaggerApplication {

}
