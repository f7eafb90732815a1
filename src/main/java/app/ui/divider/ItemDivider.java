/*
 * Reserves a strip below items and fills it with a line. Subclasses change the pair test and move
 * or inset the line through three hook methods, which onDraw calls for each line it draws. Whether
 * the line is the theme's list divider drawable or a filled rect in the divider color is fixed at
 * construction.
 */
package app.ui.divider;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import androidx.core.view.ViewCompat;

/**
 * Draws a divider below every item for which {@link #shouldDrawDivider} accepts
 * the view types of the item and the one after it.
 */
public class ItemDivider extends RecyclerView.ItemDecoration {
    /**
     * Set only when no drawable is used, otherwise null; onDraw checks divider first to choose the
     * path.
     */
    public final Paint dividerPaint;
    /**
     * The theme's list divider, or null when allowSystem is false or the theme supplies none.
     */
    public Drawable divider;
    /**
     * Taken from the drawable's intrinsic height, or from the drawer divider dimension in the
     * paint case.
     */
    public final int dividerHeight;

    public ItemDivider(Context context, boolean allowSystem) {
        if (allowSystem) {
            // Reads android:listDivider from the context's theme; the TypedArray is recycled right
            // after the drawable is taken.
            TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            divider = attributes.getDrawable(0);
            attributes.recycle();
        }
        if (divider == null) {
            dividerPaint = new Paint();
            dividerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            dividerPaint.setColor(ContextCompat.getColor(context, R.color.divider));
            dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.drawer_list_divider_height);
        } else {
            dividerPaint = null;
            dividerHeight = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final RecyclerView.Adapter adapter = parent.getAdapter();
        final int pos = parent.getChildAdapterPosition(view);
        final int type = adapter.getItemViewType(pos);
        final int nextType = adapter.getItemViewType(pos + 1);
        // Reserves only dividerHeight; the hook offsets and insets are not added here.
        final int bottom = shouldDrawDivider(type, nextType) ? dividerHeight : 0;
        outRect.set(0, 0, 0, bottom);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final RecyclerView.Adapter adapter = parent.getAdapter();
        final int lastIndex = adapter.getItemCount() - 1;

        // Walks every adapter position except the last, not only the visible ones. Positions
        // without a laid-out view are skipped because findViewByPosition returns null for them.
        for (int i = 0; i < lastIndex; i++) {
            int type = adapter.getItemViewType(i);
            int nextType = adapter.getItemViewType(i + 1);
            if (!shouldDrawDivider(type, nextType)) continue;

            View view = lm.findViewByPosition(i);
            if (view == null) continue;

            final Context context = parent.getContext();
            // The top is the item's bottom plus the subclass offset and its translationY, so the
            // line follows animating items; bottom margins are not added.
            final int top = view.getBottom() + getDividerTopOffset(context, type, nextType) + (int) ViewCompat.getTranslationY(view);
            final int startInset = left + getDividerStartInset(view, type, nextType);
            final int endInset = right - getDividerEndInset(view, type, nextType);
            final int bottom = top + dividerHeight;
            // Alpha mirrors the item's alpha: 0.4 gives 102.
            final int alpha = (int) (255 * view.getAlpha());
            if (divider == null) {
                dividerPaint.setAlpha(alpha);
                canvas.drawRect(startInset, top, endInset, bottom, dividerPaint);
            } else {
                divider.setAlpha(alpha);
                divider.setBounds(startInset, top, endInset, bottom);
                divider.draw(canvas);
            }
        }
    }

    /**
     * The default accepts every pair, so each item except the last gets a divider.
     */
    public boolean shouldDrawDivider(int type, int nextType) {
        return true;
    }

    /**
     * Pixels to push the line below the item's bottom.
     */
    public int getDividerTopOffset(Context context, int type, int nextType) {
        return 0;
    }

    /**
     * Pixels trimmed from the left end of the line.
     */
    public int getDividerStartInset(View view, int type, int nextType) {
        return 0;
    }

    /**
     * Pixels trimmed from the right end of the line.
     */
    public int getDividerEndInset(View view, int type, int nextType) {
        return 0;
    }
}
