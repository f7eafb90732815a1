/*
 * Asks for a link title and URL and passes them, with the text range they should replace, to the
 * parent fragment. onCreate reads the insert range and the prefilled values from the arguments.
 * onActivityCreated binds the parent as HyperlinkListener. The OK button of the dialog built in
 * onCreateDialog trims both fields and calls the listener only when a URL was entered.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

import com.preisjaeger.R;

import app.util.ContentHelper;

public class HyperlinkDialogFragment extends AppCompatDialogFragment {
    public HyperlinkListener listener;
    public int insertStart = 0;
    public int insertEnd = 0;
    public String initialUrl;
    public String initialTitle;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Fragment parent = getParentFragment();
        try {
            listener = (HyperlinkListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent
                    .toString()
                    + " must implement AddImageDialogListener.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // getArguments() must not be null here; a missing range key gives 0, and missing url or
        // title keys give null.
        insertStart = arguments.getInt("arg:insert_start", 0);
        insertEnd = arguments.getInt("arg:insert_end", 0);
        initialUrl = arguments.getString("arg:url");
        initialTitle = arguments.getString("arg:title");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View view = activity.getLayoutInflater()
                .inflate(R.layout.dialog_add_hyperlink, null);

        final EditText titleField = (EditText) view.findViewById(R.id.title);
        final EditText urlField = (EditText) view.findViewById(R.id.url);

        // Focus goes to the title with the cursor after its last character, so a prefilled title
        // can be extended directly.
        titleField.setText(initialTitle);

        titleField.requestFocus();
        titleField.setSelection(titleField.getText().length());

        urlField.setText(initialUrl);

        builder.setView(view);

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = ContentHelper.getTrimmedText(urlField);
                String title = ContentHelper.getTrimmedText(titleField);

                // An empty URL closes the dialog without a callback; an empty title falls back to
                // the URL, e.g. title "" and url "abc" sends "abc" as both.
                if (!TextUtils.isEmpty(url)) {
                    if (TextUtils.isEmpty(title)) {
                        title = url;
                    }
                    listener.onHyperlinkAdded(url, title, insertStart, insertEnd);
                }
            }
        };

        builder.setPositiveButton(R.string.dialog_button_ok, positiveListener);
        // Cancel has no listener, so it only dismisses the dialog.
        builder.setNegativeButton(R.string.dialog_button_cancel, null);
        return builder.create();
    }

    public interface HyperlinkListener {
        void onHyperlinkAdded(String url, String title, int insertStart, int insertEnd);
    }
}
