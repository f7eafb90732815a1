/*
 * Finishes the activity that hosts the given AccountActivationFragment when the view is clicked.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.view.View;

public class FinishOnClickListener implements View.OnClickListener {

    public final AccountActivationFragment fragment;

    public FinishOnClickListener(AccountActivationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Activity activity = fragment.getActivity();
        activity.finish();
    }
}
