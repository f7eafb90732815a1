package app.ui.confirm;

import com.preisjaeger.R;

/**
 * View ids of the confirmation dialog.
 */
public final class ViewIds {
    /**
     * Generated ids of the views inside the confirmation dialog layout.
     */
    public static final int icon = R.id.icon;
    public static final int message = R.id.message;
    public static final int title = R.id.title;
}
