package shared.app.core.base;

import com.preisjaeger.R;

/**
 * Styleable attribute arrays of the custom views.
 */
public final class Styleables {
    public static final int[] TintedCheckableImageButton = R.styleable.TintedCheckableImageButton;
}
