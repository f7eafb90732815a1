package app.ui.confirm;

import com.preisjaeger.R;

/**
 * Layout resource id of the confirmation dialog.
 */
public final class LayoutIds {
    /**
     * Holds the generated id itself, so renaming the layout file breaks compilation here.
     */
    public static final int dialog_confirmation = R.layout.dialog_confirmation;
}
