/*
 * A toggle button that draws its own icon and optional uppercase label, each picked by enabled and
 * checked state, over a tinted background with a ripple foreground. init reads dimensions and
 * styled attributes, and checked and disabled values fall back to the unchecked ones. onMeasure
 * chooses between a wide size that shows icon and label and a square icon-only size, and records
 * the choice in fullTextFits. onDraw reads that flag, so drawing depends on a measure pass having
 * run first. setChecked and setEnabled re-tint the background through updateBackground and then
 * invalidate.
 */
package com.pelnono.calltoactions;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.resources.DimenIds;
import app.resources.DrawableRes;
import app.resources.StyleableIds;

public final class PepperCallToActionsButton extends AppCompatButton implements Checkable {
  public final Rect textBounds = new Rect();
  public int buttonHeight;
  public int ripplePadding;
  public int paddingStart;
  public int paddingEnd;
  public int iconTextSpace;
  public String textUnchecked;
  public String textChecked;
  public String textDisabled;
  public int textColorUnchecked;
  public int textColorChecked;
  public int textColorDisabled;
  public Drawable iconUnchecked;
  public Drawable iconChecked;
  public Drawable iconDisabled;
  public int iconSize;
  public boolean checked;
  /**
   * Written only by onMeasure and read by onDraw, so it holds the result of the last measure pass;
   * it is false before the first one, which makes onDraw draw the icon alone.
   */
  public boolean fullTextFits;
  /**
   * These defaults apply only when no attributes are given; with attributes, init replaces all
   * three.
   */
  public int backgroundColorChecked = 0xFF00FF00;
  public int backgroundColorDisabled = 0xFFFFFF00;
  public int backgroundColorUnchecked = 0xFF0000FF;

  public PepperCallToActionsButton(Context context) {
    super(context);
    init(context, null);
  }

  public PepperCallToActionsButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public PepperCallToActionsButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  /**
   * Called by every constructor after super; with null attrs the texts and icons stay null, so
   * onMeasure picks the square size and onDraw returns without drawing anything.
   */
  @SuppressWarnings("deprecation") public final void init(Context context, AttributeSet attrs) {

    // the label is drawn manually in onDraw
    setText(null);

    Resources res = context.getResources();
    buttonHeight = res.getDimensionPixelSize(DimenIds.call_to_action_height);
    ripplePadding = res.getDimensionPixelSize(DimenIds.call_to_action_ripple_padding);
    paddingStart = res.getDimensionPixelSize(DimenIds.call_to_action_padding);
    // Start and end padding share one dimension.
    paddingEnd = res.getDimensionPixelSize(DimenIds.call_to_action_padding);
    iconTextSpace = res.getDimensionPixelSize(DimenIds.call_to_action_text_icon_space);
    iconSize = res.getDimensionPixelSize(DimenIds.call_to_action_icon_size);
    // Cleared so that only drawables created successfully below end up in the fields.
    iconUnchecked = iconChecked = iconDisabled = null;

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PepperCallToActionsButton);

      checked = a.getBoolean(StyleableIds.PepperCallToActionsButton_checked, false);

      textUnchecked = a.getString(StyleableIds.PepperCallToActionsButton_textUnchecked);
      // The no-argument toUpperCase uses the default locale.
      if (!TextUtils.isEmpty(textUnchecked)) {
        textUnchecked = textUnchecked.toUpperCase();
      }
      // Fallback chain: if only textChecked is set to "on", all three texts become "ON"; if
      // neither text is set, all three stay empty and the button is measured icon-only.
      textChecked = a.getString(StyleableIds.PepperCallToActionsButton_textChecked);
      if (!TextUtils.isEmpty(textChecked)) {
        textChecked = textChecked.toUpperCase();
        if (TextUtils.isEmpty(textUnchecked)) {
          textUnchecked = textChecked;
        }
      } else {
        textChecked = textUnchecked;
      }
      textDisabled = a.getString(StyleableIds.PepperCallToActionsButton_textDisabled);
      if (!TextUtils.isEmpty(textDisabled)) {
        textDisabled = textDisabled.toUpperCase();
      } else {
        textDisabled = textUnchecked;
      }

      // Checked and disabled text colors fall back to the unchecked color, which itself defaults
      // to 0xFFFFFFFF when the attribute is absent.
      textColorUnchecked = a.getColor(StyleableIds.PepperCallToActionsButton_textColorUnchecked, 0xFFFFFFFF);
      textColorChecked = a.getColor(StyleableIds.PepperCallToActionsButton_textColorChecked, textColorUnchecked);
      textColorDisabled = a.getColor(StyleableIds.PepperCallToActionsButton_textColorDisabled, textColorUnchecked);

      // Checked and disabled backgrounds fall back to the unchecked color.
      backgroundColorUnchecked = a.getColor(StyleableIds.PepperCallToActionsButton_backgroundColorUnchecked, 0xFF000000);
      backgroundColorChecked = a.getColor(StyleableIds.PepperCallToActionsButton_backgroundColorChecked, backgroundColorUnchecked);
      backgroundColorDisabled = a.getColor(StyleableIds.PepperCallToActionsButton_backgroundColorDisabled, backgroundColorUnchecked);

      // icons
      int iconColorUnchecked = a.getColor(StyleableIds.PepperCallToActionsButton_iconColorUnchecked, 0xFFFFFFFF);
      int iconColorChecked = a.getColor(StyleableIds.PepperCallToActionsButton_iconColorChecked, iconColorUnchecked);
      int iconColorDisabled = a.getColor(StyleableIds.PepperCallToActionsButton_iconColorDisabled, iconColorUnchecked);

      int resIconUnchecked = a.getResourceId(StyleableIds.PepperCallToActionsButton_iconUnchecked, 0);
      Drawable iconUnchecked = null;
      if (resIconUnchecked != 0) {
        // The result is null-checked below, so if creation fails the field stays null.
        iconUnchecked = VectorDrawableCompat.create(res, resIconUnchecked, null);
      }
      if (iconUnchecked != null) {
        // Each state calls create separately and mutates its drawable, so each tint affects only
        // that instance.
        iconUnchecked.mutate();
        this.iconUnchecked = iconUnchecked;
        iconUnchecked.setColorFilter(iconColorUnchecked, PorterDuff.Mode.SRC_IN);
      }

      // A missing checked icon reuses the unchecked resource, but as its own instance tinted with
      // the checked color.
      int resIconChecked = a.getResourceId(StyleableIds.PepperCallToActionsButton_iconChecked, 0);
      if (resIconChecked == 0) {
        resIconChecked = resIconUnchecked;
      }
      Drawable iconChecked = null;
      if (resIconChecked != 0) {
        iconChecked = VectorDrawableCompat.create(res, resIconChecked, null);
      }
      if (iconChecked != null) {
        iconChecked.mutate();
        this.iconChecked = iconChecked;
        iconChecked.setColorFilter(iconColorChecked, PorterDuff.Mode.SRC_IN);
      }

      int resIconDisabled = a.getResourceId(StyleableIds.PepperCallToActionsButton_iconDisabled, 0);
      if (resIconDisabled == 0) {
        resIconDisabled = resIconUnchecked;
      }
      Drawable iconDisabled = null;
      if (resIconDisabled != 0) {
        iconDisabled = VectorDrawableCompat.create(res, resIconDisabled, null);
      }
      if (iconDisabled != null) {
        iconDisabled.mutate();
        this.iconDisabled = iconDisabled;
        iconDisabled.setColorFilter(iconColorDisabled, PorterDuff.Mode.SRC_IN);
      }

      // This runs only when the disabled drawable could not be created but the unchecked one was;
      // the disabled state then shares the unchecked instance and its tint.
      if (this.iconDisabled == null) {
        if (this.iconUnchecked != null) {
          this.iconDisabled = this.iconUnchecked.mutate();
        }
      }

      a.recycle();
    }

    // Must come after the color attributes are read, because it tints with them.
    updateBackground();

    TypedValue value = new TypedValue();
    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true);
    setForeground(context.getDrawable(DrawableRes.button_ripple));
  }

  @Override public final boolean isChecked() {
    return checked;
  }

  @Override public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    boolean enabled = isEnabled();
    // Disabled overrides checked; if the chosen state has no icon, nothing is drawn, not even the
    // label.
    Drawable drawable = (enabled ? (checked ? iconChecked : iconUnchecked) : iconDisabled);
    if (drawable == null) {
      return;
    }

    int width = canvas.getWidth();
    int height = canvas.getHeight();
    int x = width / 2;
    int y = height / 2;
    // Centers the icon vertically: with height 48 and iconSize 24, top is 12.
    int top = (height - iconSize) / 2;

    // The label is drawn only if the last measure chose the wide size and all three texts are
    // non-empty.
    if (fullTextFits && !TextUtils.isEmpty(textChecked) && !TextUtils.isEmpty(textUnchecked) && !TextUtils.isEmpty(textDisabled)) {
      Paint paint = getPaint();
      String text = (enabled ? (checked ? textChecked : textUnchecked) : textDisabled);
      paint.getTextBounds(text, 0, text.length(), textBounds);
      // Icon, gap and text are centered as one group: with width 200, iconSize 24, gap 8 and text
      // 80, the group is 112 wide, left is 44 and the text starts at 76.
      int textAndIconWidth = iconSize + iconTextSpace + textBounds.width();

      int left = x - textAndIconWidth / 2;
      drawable.setBounds(left, top, left + iconSize, top + iconSize);
      drawable.draw(canvas);

      paint.setColor(enabled ? (checked ? textColorChecked : textColorUnchecked) : textColorDisabled);
      // The bounds are relative to the baseline, so subtracting their center from y centers the
      // glyphs vertically.
      canvas.drawText(text, left + iconSize + iconTextSpace, y - textBounds.exactCenterY(), paint);
    } else {
      int left = (width - iconSize) / 2;
      drawable.setBounds(left, top, left + iconSize, top + iconSize);
      drawable.draw(canvas);
    }
  }

  /**
   * Only the size of the width spec is used, not its mode; the measured height is always
   * buttonHeight.
   */
  @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int w = MeasureSpec.getSize(widthMeasureSpec);

    // Ripple padding is counted on both sides.
    int minWidth = paddingStart + ripplePadding + paddingEnd + ripplePadding;

    Paint paint = getPaint();

    // The widest of the three labels is used, so the width does not change when the state changes.
    int textWidth = 0;
    if (!TextUtils.isEmpty(textChecked)) {
      int width = (int) paint.measureText(textChecked);
      if (width > textWidth) {
        textWidth = width;
      }
    }
    if (!TextUtils.isEmpty(textUnchecked)) {
      int width = (int) paint.measureText(textUnchecked);
      if (width > textWidth) {
        textWidth = width;
      }
    }
    if (!TextUtils.isEmpty(textDisabled)) {
      int width = (int) paint.measureText(textDisabled);
      if (width > textWidth) {
        textWidth = width;
      }
    }
    if (textWidth <= 0) {
      textWidth = 0;
    }

    // With padding 16, ripple 4, icon 24, gap 8 and text 100, minWidth is 40 and width is 172;
    // minw is the larger of that and buttonHeight.
    int width = minWidth + iconSize + iconTextSpace + textWidth;
    int optWidth = buttonHeight;

    int minw = width;
    if (minw < optWidth) {
      minw = optWidth;
    }

    // A width spec of size 0, as the layout's compact pass uses, always gives the square
    // buttonHeight size.
    if (w >= minw && !TextUtils.isEmpty(textChecked) && !TextUtils.isEmpty(textUnchecked) && !TextUtils.isEmpty(textDisabled)) {
      setMeasuredDimension(minw, buttonHeight);
      fullTextFits = true;
    } else {
      setMeasuredDimension(buttonHeight, buttonHeight);
      fullTextFits = false;
    }
  }

  /**
   * No change check: every call reloads the background and redraws.
   */
  @Override public final void setChecked(boolean checked) {
    this.checked = checked;
    updateBackground();
    invalidate();
  }

  /**
   * Needed because the background and icon depend on the enabled state.
   */
  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    updateBackground();
    invalidate();
  }

  @Override public final void toggle() {
    setChecked(!checked);
  }

  /**
   * Loads a fresh background each call and mutates it, so the tint does not reach other users of
   * the same resource; if loading returns null, the current background is kept.
   */
  public final void updateBackground() {
    Context context = getContext();
    boolean enabled = isEnabled();
    int c = (enabled ? (checked ? backgroundColorChecked : backgroundColorUnchecked) : backgroundColorDisabled);
    Drawable drawable = ContextCompat.getDrawable(context, DrawableRes.background);
    if (drawable != null) {
      drawable = drawable.mutate();
      drawable.setColorFilter(c, PorterDuff.Mode.SRC_IN);
    }
    if (drawable != null) {
      setBackground(drawable);
    }
  }
}
