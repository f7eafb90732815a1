package com.pelnono.apps.android.app;

import app.android.client.core.application.PepperApplication2;

/**
 * Application class with no members of its own; the start-up work is PepperApplication2's.
 */
public class PepperApplication extends PepperApplication2 {
}
