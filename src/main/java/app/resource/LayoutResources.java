/*
 * Holds layout resource ids, each copied from the R.layout entry of the same name when the class
 * is initialised; these are only ids, and inflating them is left to the caller.
 */
package app.resource;

/**
 * Layout resource ids.
 */
public final class LayoutResources {
    public static final int fragment_mssu_login_reset_password_confirmation = R.layout.fragment_mssu_login_reset_password_confirmation;
    public static final int fragment_mssu_password_prompt_existing_account = R.layout.fragment_mssu_password_prompt_existing_account;
    public static final int fragment_mssu_signup_confirmation = R.layout.fragment_mssu_signup_confirmation;
    public static final int item_lorlaza_message = R.layout.item_lorlaza_message;
    public static final int item_search_suggestions_section = R.layout.item_search_suggestions_section;
    public static final int item_search_suggestions_section_item = R.layout.item_search_suggestions_section_item;
}
