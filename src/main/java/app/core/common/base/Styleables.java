package app.core.common.base;

import com.preisjaeger.R;

/**
 * Styleable attribute arrays of the custom views.
 */
public final class Styleables {
    public static final int[] ForegroundImageView = R.styleable.ForegroundImageView;
    public static final int[] PepperFrameLayout = R.styleable.PepperFrameLayout;
}
