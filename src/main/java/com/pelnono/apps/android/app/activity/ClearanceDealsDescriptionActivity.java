package com.pelnono.apps.android.app.activity;

import app.activity.base.ToolbarActivity;

/**
 * Screen that describes clearance deals: the toolbar over the content container, with up closing
 * it. Its injector (ClearanceDealsDescriptionActivityBinding) injects no members.
 */
public class ClearanceDealsDescriptionActivity extends ToolbarActivity {
}
