/*
 * Click handler that starts the Mssu screen from the stored activity. It passes the payload given
 * at construction, and the clicked view itself is not used.
 */
package app.badge;

import android.app.Activity;
import android.view.View;

import com.pelnono.presentation.mssu.MssuActivity;

import app.exploration.model.JsonPayload;

public final class MssuOpenClickListener implements View.OnClickListener {
    public final Activity activity;
    public final JsonPayload account;

    public MssuOpenClickListener(Activity activity2, JsonPayload jsonPayload) {
        this.activity = activity2;
        this.account = jsonPayload;
    }

    @Override
    public void onClick(View view) {
        MssuActivity.start(this.activity, this.account);
    }
}
