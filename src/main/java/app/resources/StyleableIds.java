/*
 * Republishes the styleable arrays and attribute indices of PepperCallToActionsButton and
 * PepperCallToActionsLayout from the com.preisjaeger R class. An array is passed to
 * obtainStyledAttributes, and each index is the position of one attribute in the TypedArray that
 * call returns.
 */
package app.resources;

import com.preisjaeger.R;

/**
 * Styleable attribute arrays and indices of the call-to-action views.
 */
public final class StyleableIds {
    /**
     * This field refers to the same array object as R, not a copy, so changing an element through
     * it changes it for every user of R.
     */
    public static final int[] PepperCallToActionsButton = R.styleable.PepperCallToActionsButton;
    /**
     * The button indices are valid only against the PepperCallToActionsButton array; used with the
     * layout array they point at other attributes or past its end.
     */
    public static final int PepperCallToActionsButton_backgroundColorChecked = R.styleable.PepperCallToActionsButton_backgroundColorChecked;
    public static final int PepperCallToActionsButton_backgroundColorDisabled = R.styleable.PepperCallToActionsButton_backgroundColorDisabled;
    public static final int PepperCallToActionsButton_backgroundColorUnchecked = R.styleable.PepperCallToActionsButton_backgroundColorUnchecked;
    /**
     * The button's attributes come in checked, unchecked and disabled forms for background colour,
     * icon, icon colour, text and text colour, plus the checked flag itself.
     */
    public static final int PepperCallToActionsButton_checked = R.styleable.PepperCallToActionsButton_checked;
    public static final int PepperCallToActionsButton_iconChecked = R.styleable.PepperCallToActionsButton_iconChecked;
    public static final int PepperCallToActionsButton_iconColorChecked = R.styleable.PepperCallToActionsButton_iconColorChecked;
    public static final int PepperCallToActionsButton_iconColorDisabled = R.styleable.PepperCallToActionsButton_iconColorDisabled;
    public static final int PepperCallToActionsButton_iconColorUnchecked = R.styleable.PepperCallToActionsButton_iconColorUnchecked;
    public static final int PepperCallToActionsButton_iconDisabled = R.styleable.PepperCallToActionsButton_iconDisabled;
    public static final int PepperCallToActionsButton_iconUnchecked = R.styleable.PepperCallToActionsButton_iconUnchecked;
    public static final int PepperCallToActionsButton_textChecked = R.styleable.PepperCallToActionsButton_textChecked;
    public static final int PepperCallToActionsButton_textColorChecked = R.styleable.PepperCallToActionsButton_textColorChecked;
    public static final int PepperCallToActionsButton_textColorDisabled = R.styleable.PepperCallToActionsButton_textColorDisabled;
    public static final int PepperCallToActionsButton_textColorUnchecked = R.styleable.PepperCallToActionsButton_textColorUnchecked;
    public static final int PepperCallToActionsButton_textDisabled = R.styleable.PepperCallToActionsButton_textDisabled;
    public static final int PepperCallToActionsButton_textUnchecked = R.styleable.PepperCallToActionsButton_textUnchecked;
    public static final int[] PepperCallToActionsLayout = R.styleable.PepperCallToActionsLayout;
    /**
     * These two indices belong to the PepperCallToActionsLayout array above.
     */
    public static final int PepperCallToActionsLayout_direction = R.styleable.PepperCallToActionsLayout_direction;
    public static final int PepperCallToActionsLayout_space_between_views = R.styleable.PepperCallToActionsLayout_space_between_views;
}
