/*
 * Holds the confirmation dialog's string resource ids as constants of this package, so dialog code
 * in app.ui.confirm can name them without importing the generated R class. Each field copies the
 * R.string entry of the same name and adds nothing to it.
 */
package app.ui.confirm;

import com.preisjaeger.R;

/**
 * String resource ids of the confirmation dialog.
 */
public final class StringIds {
    /**
     * Confirm-button labels come first. Each names the action it confirms, unlike the shared yes
     * and cancel labels at the end.
     */
    public static final int confirmation_dialog_button_discard = R.string.confirmation_dialog_button_discard;
    public static final int confirmation_dialog_button_restart = R.string.confirmation_dialog_button_restart;
    public static final int confirmation_dialog_button_unsubscribe_from_lorlaza = R.string.confirmation_dialog_button_unsubscribe_from_lorlaza;
    /**
     * Each case has a message here and a title below with the same suffix. A new case needs both
     * entries, or the dialog would pair a message with another case's title.
     */
    public static final int confirmation_dialog_message_confirm_default_night_mode_change = R.string.confirmation_dialog_message_confirm_default_night_mode_change;
    public static final int confirmation_dialog_message_delete_conversation = R.string.confirmation_dialog_message_delete_conversation;
    public static final int confirmation_dialog_message_discard_draft = R.string.confirmation_dialog_message_discard_draft;
    public static final int confirmation_dialog_message_discard_settings = R.string.confirmation_dialog_message_discard_settings;
    public static final int confirmation_dialog_message_unsubscribe_from_lorlaza = R.string.confirmation_dialog_message_unsubscribe_from_lorlaza;
    public static final int confirmation_dialog_title_confirm_default_night_mode_change = R.string.confirmation_dialog_title_confirm_default_night_mode_change;
    public static final int confirmation_dialog_title_delete_conversation = R.string.confirmation_dialog_title_delete_conversation;
    public static final int confirmation_dialog_title_discard_draft = R.string.confirmation_dialog_title_discard_draft;
    public static final int confirmation_dialog_title_discard_settings = R.string.confirmation_dialog_title_discard_settings;
    public static final int confirmation_dialog_title_unsubscribe_from_lorlaza = R.string.confirmation_dialog_title_unsubscribe_from_lorlaza;
    /**
     * Shared buttons for confirmations that have no dedicated action label.
     */
    public static final int dialog_button_cancel = R.string.dialog_button_cancel;
    public static final int dialog_button_yes = R.string.dialog_button_yes;
}
