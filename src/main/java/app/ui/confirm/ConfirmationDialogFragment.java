/*
 * Shows a confirmation dialog whose icon, title, message and button labels are picked by an
 * integer type from 0 to 4. The type is passed through fragment arguments and read in onCreate.
 * The listener is resolved in onActivityCreated, from the parent fragment if there is one,
 * otherwise from the host activity. onClick notifies the listener with the type only when the
 * positive button is pressed.
 */
package app.ui.confirm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

public class ConfirmationDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
  private static final String ARG_TYPE = "arg:type";

  public interface ConfirmationDialogListener {
    void onConfirm (int dialogType);
  }

  /**
   * Set in onActivityCreated; onClick calls it without a null check, so a click must come after
   * that step.
   */
  public ConfirmationDialogListener listener;
  /**
   * Holds -1 only until onCreate copies the argument into it.
   */
  public int dialogType = -1;

  /**
   * The type goes into the arguments bundle, so a fragment the framework recreates can read it
   * again in onCreate.
   */
  public static ConfirmationDialogFragment newInstance (int dialogType) {
    ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
    Bundle bundle = new Bundle(1);
    bundle.putInt(ARG_TYPE, dialogType);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onActivityCreated (Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A parent fragment takes priority, so a dialog nested in a fragment reports to that fragment
    // even if the activity also implements the listener.
    Fragment fragment = getParentFragment();
    if (fragment != null) {
      try {
        listener = (ConfirmationDialogListener) fragment;
      } catch (ClassCastException e) {
        // Rethrown with a message naming the host that fails to implement the listener, so the
        // mistake shows up when the dialog attaches, not on click.
        throw new ClassCastException(fragment.toString() + " must implement ConfirmationDialogFragment.ConfirmationDialogListener.");
      }
    } else {
      Activity activity = getActivity();
      try {
        listener = (ConfirmationDialogListener) activity;
      } catch (ClassCastException e) {
        throw new ClassCastException(activity.toString() + " must implement ConfirmationDialogFragment.ConfirmationDialogListener.");
      }
    }
  }

  @Override
  public void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the argument is missing, type 2, the discard-draft dialog, is used.
    dialogType = getArguments().getInt(ARG_TYPE, 2);
  }

  @Override
  public Dialog onCreateDialog (Bundle savedInstanceState) {
    Activity activity = getActivity();

    final int resource;
    final String title;
    final String message;
    final String confirmButtonText;
    final String cancelButtonText;

    // Each case must assign all five final locals. Any type outside 0 to 4 fails here, before
    // anything is inflated.
    switch (dialogType) {
      case 0: {
        resource = DrawableIds.ic_dialog_restart_40dp;
        title = getString(StringIds.confirmation_dialog_title_confirm_default_night_mode_change);
        message = getString(StringIds.confirmation_dialog_message_confirm_default_night_mode_change);
        confirmButtonText = getString(StringIds.confirmation_dialog_button_restart);
        cancelButtonText = getString(StringIds.dialog_button_cancel);
        break;
      }
      case 1: {
        resource = DrawableIds.ic_dialog_delete_40dp;
        title = getString(StringIds.confirmation_dialog_title_delete_conversation);
        message = getString(StringIds.confirmation_dialog_message_delete_conversation);
        confirmButtonText = getString(StringIds.dialog_button_yes);
        cancelButtonText = getString(StringIds.dialog_button_cancel);
        break;
      }
      case 2: {
        resource = DrawableIds.ic_dialog_comment_40dp;
        title = getString(StringIds.confirmation_dialog_title_discard_draft);
        message = getString(StringIds.confirmation_dialog_message_discard_draft);
        confirmButtonText = getString(StringIds.confirmation_dialog_button_discard);
        cancelButtonText = getString(StringIds.dialog_button_cancel);
        break;
      }
      case 3: {
        resource = DrawableIds.ic_dialog_comment_40dp;
        title = getString(StringIds.confirmation_dialog_title_discard_settings);
        message = getString(StringIds.confirmation_dialog_message_discard_settings);
        confirmButtonText = getString(StringIds.confirmation_dialog_button_discard);
        cancelButtonText = getString(StringIds.dialog_button_cancel);
        break;
      }
      case 4: {
        resource = DrawableIds.ic_dialog_unsubscribe_40dp;
        title = getString(StringIds.confirmation_dialog_title_unsubscribe_from_lorlaza);
        message = getString(StringIds.confirmation_dialog_message_unsubscribe_from_lorlaza);
        confirmButtonText = getString(StringIds.confirmation_dialog_button_unsubscribe_from_lorlaza);
        cancelButtonText = getString(StringIds.dialog_button_cancel);
        break;
      }
      default: {
        throw new IllegalArgumentException("Invalid dialog type: " + dialogType);
      }
    }

    // The view is inflated with no parent because AlertDialog.Builder places it inside the
    // dialog's own layout.
    @SuppressLint("InflateParams")
    View view = activity.getLayoutInflater().inflate(LayoutIds.dialog_confirmation, null);
    ImageView icon = view.findViewById(ViewIds.icon);
    TextView titleView = view.findViewById(ViewIds.title);
    TextView messageView = view.findViewById(ViewIds.message);
    icon.setImageResource(resource);
    titleView.setText(title);
    messageView.setText(message);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setView(view);
    // Both buttons share this fragment as their click handler; pressing either one also dismisses
    // the dialog.
    builder.setNegativeButton(cancelButtonText, this);
    builder.setPositiveButton(confirmButtonText, this);
    builder.setCancelable(true);
    return builder.create();
  }

  @Override
  public void onClick (DialogInterface dialog, int which) {
    // Negative clicks and back-press cancels fall through silently, so the listener only ever
    // learns of a confirmation.
    if (which == Dialog.BUTTON_POSITIVE) {
      listener.onConfirm(dialogType);
    }
  }
}
