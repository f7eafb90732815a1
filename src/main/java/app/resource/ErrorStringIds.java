/*
 * Exposes string resource ids as static constants, each taking the value of the R.string entry of
 * the same name when the class is initialised.
 */
package app.resource;

/**
 * String resource ids of error texts and of the sign-in start screen.
 */
public final class ErrorStringIds {
    public static final int empty_description_internal_error = R.string.empty_description_internal_error;
    public static final int empty_description_network_error = R.string.empty_description_network_error;
    public static final int empty_description_server_error = R.string.empty_description_server_error;
    public static final int empty_description_unknown_error = R.string.empty_description_unknown_error;
    public static final int generic_internal_app_error = R.string.generic_internal_app_error;
    public static final int generic_networking_error = R.string.generic_networking_error;
    public static final int generic_unexpected_server_response = R.string.generic_unexpected_server_response;
    public static final int generic_unknown_error = R.string.generic_unknown_error;
    /**
     * The subscribe and unsubscribe menu labels also live here, beside the error texts.
     */
    public static final int menu_subscribe = R.string.menu_subscribe;
    public static final int menu_unsubscribe = R.string.menu_unsubscribe;
    /**
     * Each start-screen text comes as a login id and a signup id, paired by their suffix.
     */
    public static final int mssu_start_button_email_login = R.string.mssu_start_button_email_login;
    public static final int mssu_start_button_email_signup = R.string.mssu_start_button_email_signup;
    public static final int mssu_start_button_switch_between_login_and_signup_login = R.string.mssu_start_button_switch_between_login_and_signup_login;
    public static final int mssu_start_button_switch_between_login_and_signup_signup = R.string.mssu_start_button_switch_between_login_and_signup_signup;
    public static final int mssu_start_text_title_login = R.string.mssu_start_text_title_login;
    public static final int mssu_start_text_title_signup = R.string.mssu_start_text_title_signup;
    public static final int popover_email_validation_description = R.string.popover_email_validation_description;
    public static final int popover_email_validation_title = R.string.popover_email_validation_title;
    /**
     * This is a string id. StringIds has a field with the same name that holds a colour id, so the
     * class named where it is used decides which kind of resource is read.
     */
    public static final int popover_error = R.string.popover_error;
}
