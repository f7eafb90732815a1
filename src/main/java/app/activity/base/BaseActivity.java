/*
 * Common root activity for the other screens; its onNewIntent override only forwards to the
 * AppCompat superclass.
 */
package app.activity.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
