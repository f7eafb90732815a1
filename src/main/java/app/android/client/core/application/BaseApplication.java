package app.android.client.core.application;

import k.a.b;

/**
 * Common superclass for the application, adding no members of its own.
 */
public abstract class BaseApplication extends b {

}
