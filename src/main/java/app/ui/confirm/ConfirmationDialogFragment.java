package app.ui.confirm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.Fragment;

import j.b.k.f;
import j.b.k.q_2;

/**
 * Confirmation dialog whose type selects icon and texts; the positive button reports that type to
 * the listener.
 */
public class ConfirmationDialogFragment extends q_2 implements DialogInterface.OnClickListener {
  private static final String ARG_TYPE = "arg:type";

  public interface ConfirmationDialogListener {
    void onConfirm (int dialogType);
  }

  public ConfirmationDialogListener listener;
  /**
   * Set from the arguments on creation; -1 until then.
   */
  public int dialogType = -1;

  /**
   * The type is stored in the arguments so it survives recreation of the fragment.
   */
  public static ConfirmationDialogFragment newInstance (int dialogType) {
    ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
    Bundle bundle = new Bundle(1);
    bundle.putInt(ARG_TYPE, dialogType);
    fragment.g(bundle);
    return fragment;
  }

  @Override
  public void a (Bundle savedInstanceState) {
    super.a(savedInstanceState);
    // A parent or target fragment takes precedence over the activity as the listener.
    Fragment fragment = this.z_2;
    if (fragment != null) {
      try {
        listener = (ConfirmationDialogListener) fragment;
      } catch (ClassCastException e) {
        // Rethrown with a message naming the host that lacks the listener interface.
        throw new ClassCastException(fragment.toString() + " must implement ConfirmationDialogFragment.ConfirmationDialogListener.");
      }
    } else {
      Activity activity = x();
      try {
        listener = (ConfirmationDialogListener) activity;
      } catch (ClassCastException e) {
        throw new ClassCastException(activity.toString() + " must implement ConfirmationDialogFragment.ConfirmationDialogListener.");
      }
    }
  }

  @Override
  public void b (Bundle savedInstanceState) {
    super.b(savedInstanceState);
    // Falls back to type 2 when the argument is absent.
    dialogType = k.getInt(ARG_TYPE, 2);
  }

  @Override
  public Dialog h (Bundle savedInstanceState) {
    Activity activity = x();

    final int resource;
    final String title;
    final String message;
    final String confirmButtonText;
    final String cancelButtonText;

    switch (dialogType) {
      case 0: {
        resource = DrawableIds.ic_dialog_restart_40dp;
        title = d(StringIds.confirmation_dialog_title_confirm_default_night_mode_change);
        message = d(StringIds.confirmation_dialog_message_confirm_default_night_mode_change);
        confirmButtonText = d(StringIds.confirmation_dialog_button_restart);
        cancelButtonText = d(StringIds.dialog_button_cancel);
        break;
      }
      case 1: {
        resource = DrawableIds.ic_dialog_delete_40dp;
        title = d(StringIds.confirmation_dialog_title_delete_conversation);
        message = d(StringIds.confirmation_dialog_message_delete_conversation);
        confirmButtonText = d(StringIds.dialog_button_yes);
        cancelButtonText = d(StringIds.dialog_button_cancel);
        break;
      }
      case 2: {
        resource = DrawableIds.ic_dialog_comment_40dp;
        title = d(StringIds.confirmation_dialog_title_discard_draft);
        message = d(StringIds.confirmation_dialog_message_discard_draft);
        confirmButtonText = d(StringIds.confirmation_dialog_button_discard);
        cancelButtonText = d(StringIds.dialog_button_cancel);
        break;
      }
      case 3: {
        resource = DrawableIds.ic_dialog_comment_40dp;
        title = d(StringIds.confirmation_dialog_title_discard_settings);
        message = d(StringIds.confirmation_dialog_message_discard_settings);
        confirmButtonText = d(StringIds.confirmation_dialog_button_discard);
        cancelButtonText = d(StringIds.dialog_button_cancel);
        break;
      }
      case 4: {
        resource = DrawableIds.ic_dialog_unsubscribe_40dp;
        title = d(StringIds.confirmation_dialog_title_unsubscribe_from_lorlaza);
        message = d(StringIds.confirmation_dialog_message_unsubscribe_from_lorlaza);
        confirmButtonText = d(StringIds.confirmation_dialog_button_unsubscribe_from_lorlaza);
        cancelButtonText = d(StringIds.dialog_button_cancel);
        break;
      }
      // Types outside 0 to 4 fail when the dialog is built.
      default: {
        throw new IllegalArgumentException("Invalid dialog type: " + dialogType);
      }
    }

    // Inflated with no parent because the dialog supplies its own container.
    @SuppressLint("InflateParams")
    View view = activity.getLayoutInflater().inflate(LayoutIds.dialog_confirmation, null);
    ImageView icon = view.findViewById(ViewIds.icon);
    TextView titleView = view.findViewById(ViewIds.title);
    TextView messageView = view.findViewById(ViewIds.message);
    icon.setImageResource(resource);
    titleView.setText(title);
    messageView.setText(message);
    f.a builder = new f.a(activity);
    // custom view, negative button and cancelable flag are set on the builder's params directly
    AlertController.b params = builder.a;
    params.u = view;
    params.t = 0;
    params.v = false;
    params.k = cancelButtonText;
    params.l = this;
    builder.a(confirmButtonText, this);
    builder.a.m = true;
    return builder.a();
  }

  @Override
  public void onClick (DialogInterface dialog, int which) {
    // Only the positive button notifies the listener; cancel just closes the dialog.
    if (which == Dialog.BUTTON_POSITIVE) {
      listener.onConfirm(dialogType);
    }
  }
}
