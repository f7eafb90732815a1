/*
 * Turns the platform divider decoration into pure horizontal spacing. It sizes the outer edges and
 * the gaps between items from two dimension resources.
 */
package app.ui.divider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A {@link DividerItemDecoration} that only adds spacing around the items instead of drawing a divider.
 */
public class SpacingDecoration extends DividerItemDecoration {
    public final int leftSpacing;
    public final int rightSpacing;

    public SpacingDecoration(
            Context context,
            int leftResId,
            int rightResId
    ) {
        super(context, LinearLayout.HORIZONTAL);
        final Resources res = context.getResources();
        leftSpacing = res.getDimensionPixelSize(leftResId);
        rightSpacing = res.getDimensionPixelSize(rightResId);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {}

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The superclass offsets are computed first, then their left and right values are
        // overwritten below.
        super.getItemOffsets(outRect, view, parent, state);
        final int pos = parent.getChildAdapterPosition(view);
        // The first item gets the edge spacing on its left, the last one on its right.
        if (pos == 0) {
            // With a single item this branch wins, so its right side gets rightSpacing, not
            // leftSpacing.
            outRect.left = leftSpacing;
            outRect.right = rightSpacing;
        } else {
            final int itemCount = parent.getAdapter().getItemCount();
            outRect.left = 0;
            // Gaps between items are rightSpacing, and both outer edges get leftSpacing. With left
            // 16 and right 8, three items get 16/8, 0/8 and 0/16.
            if (pos == itemCount - 1) {
                outRect.right = leftSpacing;
            } else {
                outRect.right = rightSpacing;
            }
        }
    }
}
