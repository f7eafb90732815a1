/*
 * Click handler that opens the account activation screen, started from the activity given at
 * construction; the clicked view itself is not used.
 */
package app.badge;

import android.app.Activity;
import android.view.View;

import com.pelnono.apps.android.app.activity.AccountActivationRequiredActivity;

public final class AccountActivationClickListener implements View.OnClickListener {
    public final Activity activity;

    public AccountActivationClickListener(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        AccountActivationRequiredActivity.start(this.activity);
    }
}
