/*
 * Copies the dimension ids of the call-to-action views from the com.preisjaeger R class into
 * constants; these are ids, so a caller still resolves each one, for example with
 * getDimensionPixelSize, to get a size.
 */
package app.resources;

import com.preisjaeger.R;

/**
 * Dimension resource ids of the call-to-action buttons.
 */
public final class DimenIds {
    public static final int call_to_action_group_default_space_between_child = R.dimen.call_to_action_group_default_space_between_child;
    public static final int call_to_action_height = R.dimen.call_to_action_height;
    public static final int call_to_action_icon_size = R.dimen.call_to_action_icon_size;
    public static final int call_to_action_padding = R.dimen.call_to_action_padding;
    public static final int call_to_action_ripple_padding = R.dimen.call_to_action_ripple_padding;
    public static final int call_to_action_text_icon_space = R.dimen.call_to_action_text_icon_space;
}
