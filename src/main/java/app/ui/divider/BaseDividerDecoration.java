/*
 * Draws dividers between adjacent items of a LinearLayoutManager list. For each pair of view types
 * it picks a shadow drawable, a flat line or nothing, and it paints the empty area under the final
 * item in a footer color. getItemOffsets reserves the bottom gap that onDraw later paints into.
 * Both methods check the shadow test before the line test, so a pair matching both gets the
 * shadow. The shadow drawable, its bounds rect and the footer color are read from
 * ThreadDetailDividerBase fields, which that subclass fills in its constructor.
 */
package app.ui.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

/**
 * An item decoration that draws shadows or lines depending on the view type of
 * adjacent items, and fills the space below the last item with the footer color.
 */
public abstract class BaseDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Height in pixels of the line divider, used both for the reserved offset and for the drawn
     * rect.
     */
    public int lineHeight;
    /**
     * Height in pixels of the shadow strip, used the same way as lineHeight when the shadow test
     * wins.
     */
    public int shadowHeight;
    public int dividerColor;
    /**
     * Pixels cut from the left end of line dividers only; shadows and the footer fill are not
     * inset.
     */
    public int lineStartInset;
    /**
     * Shared paint for line dividers and the footer fill; its color and alpha are set again before
     * each draw.
     */
    public final Paint paint = new Paint();

    public BaseDividerDecoration() {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        lineStartInset = 0;
    }

    public abstract boolean shouldDrawLineDivider(int currType, int nextType);

    public abstract boolean shouldDrawShadowDivider(int currType, int nextType);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only visible positions are walked, found through the layout manager cast to
        // LinearLayoutManager; with no layout manager nothing is drawn.
        LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
        if (lm == null) return;

        final int first = lm.findFirstVisibleItemPosition();
        final int last = lm.findLastVisibleItemPosition();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final RecyclerView.Adapter adapter = parent.getAdapter();
        final int itemCount = adapter.getItemCount();
        for (int i = first; i <= last; i++) {
            // The last adapter item has no successor to compare with, so it never gets a divider.
            if (itemCount - 1 <= i) continue;
            int type = adapter.getItemViewType(i);
            int nextType = adapter.getItemViewType(i + 1);
            View view = lm.findViewByPosition(i);
            if (view == null) continue;

            if (shouldDrawShadowDivider(type, nextType)) {
                final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The divider starts at the item's bottom margin edge and adds translationY, so it
                // moves with items while they animate.
                final int top = view.getBottom() + lp.bottomMargin + (int) ViewCompat.getTranslationY(view);
                final int bottom = top + shadowHeight;
                final ThreadDetailDividerBase detail = (ThreadDetailDividerBase) this;
                detail.bounds.set(left, top, right, bottom);
                detail.shadowDrawable.setBounds(detail.bounds);
                // Alpha tracks the item view: a view alpha of 0.5 gives 127.
                detail.shadowDrawable.setAlpha((int) (255 * view.getAlpha()));
                detail.shadowDrawable.draw(c);
            } else if (shouldDrawLineDivider(type, nextType)) {
                final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                final int top = view.getBottom() + lp.bottomMargin + (int) ViewCompat.getTranslationY(view);
                final int bottom = top + lineHeight;
                paint.setColor(dividerColor);
                paint.setAlpha((int) (255 * view.getAlpha()));
                c.drawRect(left + lineStartInset, top, right, bottom, paint);
            }
        }
        final ThreadDetailDividerBase detail = (ThreadDetailDividerBase) this;
        // The footer filler runs only when the last adapter item is on screen. Example: parent
        // height 1000, item bottom 700 and no translation give available 300, filled across the
        // whole parent width, ignoring padding.
        if (last == itemCount - 1) {
            View view = lm.findViewByPosition(last);
            if (view != null) {
                final int available = parent.getHeight() - view.getBottom() - (int) ViewCompat.getTranslationY(view);
                if (available > 0) {
                    final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    final int top = view.getBottom() + lp.bottomMargin + (int) ViewCompat.getTranslationY(view);
                    final int width = parent.getWidth();
                    paint.setColor(detail.footerFillerColor);
                    paint.setAlpha((int) (255 * view.getAlpha()));
                    c.drawRect(0, top, width, top + available, paint);
                }
            }
        }
    }

    /**
     * Reserves below each item the height that onDraw paints, shadowHeight or lineHeight, and sets
     * zero for the last item.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int pos = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (pos < adapter.getItemCount() - 1) {
            final int type = adapter.getItemViewType(pos);
            final int nextType = adapter.getItemViewType(pos + 1);
            if (shouldDrawShadowDivider(type, nextType)) {
                outRect.set(0, 0, 0, shadowHeight);
            } else if (shouldDrawLineDivider(type, nextType)) {
                outRect.set(0, 0, 0, lineHeight);
            }
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
