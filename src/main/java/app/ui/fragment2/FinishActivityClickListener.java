/*
 * Finishes the activity hosting the given SetNewPasswordFragment on click; it serves as the OK
 * button's handler after a successful reset.
 */
package app.ui.fragment2;

import android.view.View;

public class FinishActivityClickListener implements View.OnClickListener {

    public final SetNewPasswordFragment fragment;

    public FinishActivityClickListener(SetNewPasswordFragment setNewPasswordFragment) {
        this.fragment = setNewPasswordFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }

}
