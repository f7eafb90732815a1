package com.pelnono.apps.android.app;

import app.android.client.core.application.BaseApplication;

/**
 * Application class with no members of its own.
 */
public class PepperApplication extends BaseApplication {
}
