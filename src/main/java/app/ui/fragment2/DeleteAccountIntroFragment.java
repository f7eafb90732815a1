/*
 * Shows the first step of account deletion. It inflates the layout, puts the signed-in account
 * name in the title and two fixed texts below it, and sends all three buttons to one click
 * handler. Cancel closes the host activity and contact opens an email composer. The primary button
 * starts DeleteAccountActivity and then closes this host. If no signed-in account is found while
 * the view is built, the host activity is closed at once.
 */
package app.ui.fragment2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.badge.CoroutineUtilsKt;

import com.pelnono.apps.android.app.activity.DeleteAccountActivity;
import com.pelnono.apps.android.tools.AccountUtils;
import com.preisjaeger.R;

public class DeleteAccountIntroFragment extends Fragment implements View.OnClickListener {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_delete_account_intro, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            final Context c = getContext();
            // The account lookup needs a Context. When it is null the title keeps its inflated
            // text, but the texts and buttons below are still set up.
            if (c != null) {
                // Throws NoAuthAccountFoundException when no account is signed in, which skips all
                // remaining setup and goes to the catch block.
                final String accountName = AccountUtils.getAccountName(c);
                final TextView title = view.findViewById(R.id.fragment_delete_account_title);
                title.setText(getString(R.string.delete_account_intro_title, accountName));
            }
            ((TextView) view.findViewById(R.id.fragment_delete_account_content_1)).setText(R.string.delete_account_intro_content_1);
            ((TextView) view.findViewById(R.id.fragment_delete_account_content_2)).setText(R.string.delete_account_intro_content_2);

            // The fragment is the listener for all three buttons, and onClick tells them apart by
            // view id.
            view.findViewById(R.id.fragment_delete_account_cancel).setOnClickListener(this);
            view.findViewById(R.id.fragment_delete_account_contact_us).setOnClickListener(this);
            Button delete = view.findViewById(R.id.fragment_delete_account_delete_primary_action);
            delete.setOnClickListener(this);
            delete.setText(R.string.delete_account_understand);

        } catch (AccountUtils.NoAuthAccountFoundException mostLikelyAGuest) {
            // With no account there is nothing to delete, so the whole host activity is closed
            // rather than just this fragment.
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_delete_account_cancel:
                getActivity().finish();
                break;

            case R.id.fragment_delete_account_contact_us:
                // An ACTION_SEND intent with a contact address as recipient, the app name as
                // subject and a body built by getEmailText.
                final Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("plain/text");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.preferences_about_contact_email_address)});
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                email.putExtra(Intent.EXTRA_TEXT, CoroutineUtilsKt.getEmailText(getActivity(), getResources()));
                // NEW_TASK lets the chosen mail app start in its own task.
                email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(email);
                break;

            case R.id.fragment_delete_account_delete_primary_action:
                // The next step is started before this host finishes, so the flow continues in
                // DeleteAccountActivity and this screen does not remain behind it.
                DeleteAccountActivity.start(getContext());
                getActivity().finish();
                break;
        }
    }
}
