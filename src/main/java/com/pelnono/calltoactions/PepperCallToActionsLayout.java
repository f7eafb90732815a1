/*
 * Lays out children in one row, starting from the right edge or the left edge depending on
 * rightToLeft. onMeasure first measures every child except the first at width 0, from last to
 * first, to find how much room the children after each one need in compact form. It then measures
 * each visible child with the width left over after that reserve and after the children already
 * placed. Once a PepperCallToActionsButton reports that its full text did not fit, all later
 * children are measured compact. onLayout places children by their measured sizes and stops at the
 * first one that would cross the edge.
 */
package com.pelnono.calltoactions;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.resources.DimenIds;
import app.resources.StyleableIds;

import java.util.Vector;

public final class PepperCallToActionsLayout extends ViewGroup {
  /**
   * Rebuilt on each onMeasure; entry ix is the width reserved for all children after ix, spacing
   * included.
   */
  public final Vector<Integer> childSpaces = new Vector<>();
  public int spaceBetweenChildren;
  /**
   * The direction attribute 0 sets false and 1 sets true; any other value keeps this default.
   */
  public boolean rightToLeft = true;

  public PepperCallToActionsLayout(Context context) {
    super(context);
    init(context, null);
  }

  public PepperCallToActionsLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public PepperCallToActionsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, null);
  }

  public PepperCallToActionsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public final void init(Context context, AttributeSet attrs) {
    Resources res = context.getResources();
    // The default spacing from resources, which the attribute can override.
    spaceBetweenChildren = res.getDimensionPixelSize(DimenIds.call_to_action_group_default_space_between_child);

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PepperCallToActionsLayout);

      spaceBetweenChildren = a.getDimensionPixelSize(StyleableIds.PepperCallToActionsLayout_space_between_views, spaceBetweenChildren);

      int direction = a.getInt(StyleableIds.PepperCallToActionsLayout_direction, -1);
      if (direction == 0) {
        rightToLeft = false;
      } else if (direction == 1) {
        rightToLeft = true;
      }

      a.recycle();
    }
  }

  @Override public final void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
    // children are measured directly in onMeasure
    throw new RuntimeException("you should never run this");
  }

  @Override public final void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
    // children are measured directly in onMeasure
    throw new RuntimeException("you should never run this");
  }

  @Override public final void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
    // children are measured directly in onMeasure
    throw new RuntimeException("you should never run this");
  }

  @Override public final void onLayout(boolean changed, int l, int t, int r, int b) {
    int childCount = getChildCount();

    if (rightToLeft) {
      int x = 0;
      for (int ix = 0; ix < childCount; ix += 1) {
        View child = getChildAt(ix);
        if (child.getVisibility() == GONE) {
          continue;
        }
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        // Child 0 ends at the right edge and later children go leftwards; for example, with l 0, r
        // 300, spacing 8 and widths 100, the first child spans 192 to 292 and the second spans 84
        // to 184.
        int right = r - x;
        int left = right - childWidth;
        if (left - spaceBetweenChildren - l <= 0) {
          break;
        }

        // Top is always 0, and each child gets its own measured height.
        child.layout(left - spaceBetweenChildren - l, 0, right - spaceBetweenChildren - l, childHeight);

        x += childWidth + spaceBetweenChildren;
      }
    } else {
      int x = 0;
      for (int ix = 0; ix < childCount; ix += 1) {
        View child = getChildAt(ix);
        if (child.getVisibility() == GONE) {
          continue;
        }
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        int right = x + childWidth;
        // Stops before a child whose right edge plus spacing would reach r.
        if (right + spaceBetweenChildren >= r) {
          break;
        }

        child.layout(x, 0, right, childHeight);

        x += childWidth + spaceBetweenChildren;
      }
    }
  }

  @SuppressWarnings("ConstantConditions")
  @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Only the measured width from super is kept; the height is replaced at the end.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int layoutWidth = getMeasuredWidth();
    int childCount = getChildCount();

    // fill this.childSpaces with number of children zeros
    childSpaces.clear();
    for (int ix = 0; ix < childCount; ix += 1) {
      childSpaces.add(0);
    }

    int space = spaceBetweenChildren;
    if (childCount > 0) {
      // The last child needs just the trailing spacing.
      childSpaces.set(childCount - 1, space);
    }

    // ix runs from the last child down to 1, so child 0 is never measured here. With three compact
    // children of width 48 and spacing 8, childSpaces becomes 120, 64 and 8.
    for (int i = 0; i < childCount - 1; i += 1) {
      // process right to left, accumulating the width taken by the following children
      int ix = (childCount - i) - 1;
      View child = getChildAt(ix);
      if (child.getVisibility() == GONE) {
        // A gone child adds no width but passes the running total on to the child before it.
        childSpaces.set((ix - 1), space);
        continue;
      }
      child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST), heightMeasureSpec);
      space += child.getMeasuredWidth() + spaceBetweenChildren;
      childSpaces.set((ix - 1), space);
    }

    // Leading spacing before the first child.
    int x = spaceBetweenChildren;

    boolean fullTextFits = true;
    int height = 0;

    for (int ix = 0; ix < childCount; ix += 1) {
      View child = getChildAt(ix);
      if (child.getVisibility() == GONE) {
        continue;
      }

      if (fullTextFits) {
        // With layoutWidth 400 and childSpaces[0] 120, child 0 gets at most 272; what it takes is
        // added to x, which shrinks the room left for the next child.
        int width = Math.max((layoutWidth - childSpaces.get(ix)) - x, 0);
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
        x += child.getMeasuredWidth() + spaceBetweenChildren;
      } else {
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST), heightMeasureSpec);
        x += child.getMeasuredWidth() + spaceBetweenChildren;
      }
      if (child instanceof PepperCallToActionsButton) {
        //If we have a PepperCallToActionsButton, and the full text doesn't fit, then all others fail to fit the full text.
        fullTextFits = ((PepperCallToActionsButton) child).fullTextFits;
      }
      height = Math.max(height, child.getMeasuredHeight());
    }

    // The height is that of the tallest visible child.
    setMeasuredDimension(layoutWidth, height);
  }
}
