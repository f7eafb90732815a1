package app.activity.base;

import android.content.Intent;

public abstract class BaseActivity extends j.b.k.g {

    @Override
    public void onNewIntent(Intent intent) {
        // Only forwards to the superclass; subclasses that override this should still call super
        // first.
        super.onNewIntent(intent);
    }
}
