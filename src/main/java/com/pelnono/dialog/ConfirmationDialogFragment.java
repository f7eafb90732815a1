/*
 * Shows a confirmation dialog for one of five fixed actions and reports a confirmed choice back to
 * its host. A caller builds it with newInstance, which packs the action type into a Bundle under
 * ARG_TYPE. The type is later read back into dialogType, which selects the icon, texts and button
 * labels used to build the dialog. The host is the parent fragment if there is one, otherwise the
 * activity. It must implement ConfirmationDialogListener, and only a positive-button click calls
 * it, passing the same type back.
 */
package com.pelnono.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

import j.b.k.f;

public class ConfirmationDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

    /**
     * Bundle key used both by newInstance when storing the type and by the code that restores
     * dialogType, so both sides must keep using this one constant.
     */
    private static final String ARG_TYPE = "arg:type";
    /**
     * Action types. Each value has its own case in the switch that builds the dialog, and any
     * other value makes building fail.
     */
    public static final int DEFAULT_NIGHT_MODE = 0;
    public static final int DELETE_CONVERSATION = 1;
    public static final int DISCARD_DRAFT = 2;
    public static final int DISCARD_SETTINGS = 3;
    public static final int UNSUBSCRIBE_FROM_LORLAZA = 4;
    public static final int ILLEGAL_TYPE = -1;

    /**
     * Starts as ILLEGAL_TYPE, so a dialog built before the type is read falls into the default
     * branch and throws instead of showing the wrong texts.
     */
    public int dialogType = ILLEGAL_TYPE;
    public ConfirmationDialogListener listener;

    @NonNull
    public static ConfirmationDialogFragment newInstance(int type) {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        // Capacity of 1 because only the type is stored.
        final Bundle arguments = new Bundle(1);
        arguments.putInt(ARG_TYPE, type);
        dialog.g(arguments);
        return dialog;
    }

    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // The listener is the parent fragment if there is one, otherwise the activity.
        final Fragment parentFragment = this.z;
        if (parentFragment != null) {
            // The cast is wrapped so that a host lacking the interface fails at once with a
            // message naming that host, rather than later when a button is clicked.
            try {
                listener = (ConfirmationDialogListener) parentFragment;
            } catch (ClassCastException e) {
                throw new ClassCastException(parentFragment.toString() +
                        " must implement ConfirmationDialogFragment.ConfirmationDialogListener.");
            }
        } else {
            final Activity activity = y();
            try {
                listener = (ConfirmationDialogListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() +
                        " must implement ConfirmationDialogFragment.ConfirmationDialogListener.");
            }
        }
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // Falls back to DISCARD_DRAFT when the key is missing, so a fragment created without
        // newInstance still shows the discard-draft texts.
        dialogType = this.k_3.getInt(ARG_TYPE, DISCARD_DRAFT);
    }

    @NonNull
    @Override
    @SuppressLint("InflateParams")
    public Dialog h(Bundle savedInstanceState) {
        final Activity activity = y();
        final int icon;
        final String title;
        final String message;
        final String positiveButton;
        final String negativeButton;

        // Picks all five display values from dialogType. For example, DELETE_CONVERSATION (1)
        // gives the delete icon, the delete title and message, and a yes/cancel pair. Every branch
        // uses the same cancel label.
        switch (dialogType) {
            case DEFAULT_NIGHT_MODE:
                icon = R.drawable.ic_dialog_restart_40dp;
                title = d(R.string.confirmation_dialog_title_confirm_default_night_mode_change);
                message = d(R.string.confirmation_dialog_message_confirm_default_night_mode_change);
                positiveButton = d(R.string.confirmation_dialog_button_restart);
                negativeButton = d(R.string.dialog_button_cancel);
                break;
            case DELETE_CONVERSATION:
                icon = R.drawable.ic_dialog_delete_40dp;
                title = d(R.string.confirmation_dialog_title_delete_conversation);
                message = d(R.string.confirmation_dialog_message_delete_conversation);
                positiveButton = d(R.string.dialog_button_yes);
                negativeButton = d(R.string.dialog_button_cancel);
                break;
            case DISCARD_DRAFT:
                icon = R.drawable.ic_dialog_comment_40dp;
                title = d(R.string.confirmation_dialog_title_discard_draft);
                message = d(R.string.confirmation_dialog_message_discard_draft);
                positiveButton = d(R.string.confirmation_dialog_button_discard);
                negativeButton = d(R.string.dialog_button_cancel);
                break;
            case DISCARD_SETTINGS:
                icon = R.drawable.ic_dialog_comment_40dp;
                title = d(R.string.confirmation_dialog_title_discard_settings);
                message = d(R.string.confirmation_dialog_message_discard_settings);
                positiveButton = d(R.string.confirmation_dialog_button_discard);
                negativeButton = d(R.string.dialog_button_cancel);
                break;
            case UNSUBSCRIBE_FROM_LORLAZA:
                icon = R.drawable.ic_dialog_unsubscribe_40dp;
                title = d(R.string.confirmation_dialog_title_unsubscribe_from_lorlaza);
                message = d(R.string.confirmation_dialog_message_unsubscribe_from_lorlaza);
                positiveButton = d(R.string.confirmation_dialog_button_unsubscribe_from_lorlaza);
                negativeButton = d(R.string.dialog_button_cancel);
                break;
            default:
                // Reached for ILLEGAL_TYPE or any unlisted value. For example, newInstance(7)
                // stores 7, and building then throws "Invalid dialog type: 7".
                throw new IllegalArgumentException("Invalid dialog type: " + dialogType);
        }

        // Inflated with no parent because the view is handed to the builder as content, which is
        // why the method suppresses the InflateParams lint warning.
        final View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_confirmation, null);
        ((ImageView) contentView.findViewById(R.id.icon)).setImageResource(icon);
        ((TextView) contentView.findViewById(R.id.title)).setText(title);
        ((TextView) contentView.findViewById(R.id.message)).setText(message);

        final f.a builder = new f.a(activity);
        // Custom content view and negative button are set directly on the alert params.
        final AlertController.b params = builder.a;
        params.u = contentView;
        params.t = 0;
        params.v = false;
        // The negative label is paired with this fragment, as is the positive label below, so
        // clicks on either button arrive at onClick.
        params.k = negativeButton;
        params.l = this;
        builder.a(positiveButton, this);
        builder.a.m = true;
        return builder.a();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button is acted on. The negative button also reaches here but is
        // ignored, so cancelling never notifies the listener.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onConfirmed(dialogType);
        }
    }

    /**
     * Implemented by the host. onConfirmed receives the confirmed type constant, for example 4
     * after the unsubscribe confirmation.
     */
    public interface ConfirmationDialogListener {
        void onConfirmed(int type);
    }
}
