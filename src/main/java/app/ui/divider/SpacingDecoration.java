package app.ui.divider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import j.x.d.r_2;

/**
 * A {@link r_2} that only adds spacing around the items instead of drawing a divider.
 */
public class SpacingDecoration extends r_2 {
    /**
     * Horizontal spacing in pixels, resolved once from the dimension resource passed as leftResId.
     */
    public final int leftSpacing;
    public final int rightSpacing;

    public SpacingDecoration(
            Context context,
            int leftResId,
            int rightResId
    ) {
        // Fixes the orientation to horizontal, so this decoration only suits horizontally laid out
        // lists.
        super(context, LinearLayout.HORIZONTAL);
        final Resources res = context.getResources();
        leftSpacing = res.getDimensionPixelSize(leftResId);
        rightSpacing = res.getDimensionPixelSize(rightResId);
    }

    @Override
    public void a(Canvas canvas, RecyclerView parent, RecyclerView.State state) {}

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int pos = parent.c(view);
        // The first item gets the edge spacing on its left, the last one on its right.
        if (pos == 0) {
            outRect.left = leftSpacing;
            outRect.right = rightSpacing;
        } else {
            // Assumes an adapter is attached; a null adapter would throw here.
            final int itemCount = parent.getAdapter().getItemCount();
            outRect.left = 0;
            if (pos == itemCount - 1) {
                // The last item receives leftSpacing on its right edge, not rightSpacing.
                outRect.right = leftSpacing;
            } else {
                outRect.right = rightSpacing;
            }
        }
    }
}
