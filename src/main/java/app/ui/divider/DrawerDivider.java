/*
 * Spaces and separates navigation drawer sections. Some entry types get extra space above them,
 * and the whats-new, subscriptions and thread-feedback entries get a divider below them.
 * ItemDivider's onDraw draws that divider after a gap of bottomPadding. getItemOffsets reserves
 * the gap plus the divider height, so the drawn line sits inside the reserved space.
 */
package app.ui.divider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class DrawerDivider extends ItemDivider {
    public final int bottomPadding;
    public final int topPadding;

    public DrawerDivider(Context context) {
        super(context, false);
        final Resources res = context.getResources();
        bottomPadding = res.getDimensionPixelSize(R.dimen.drawer_list_divider_padding_bottom);
        topPadding = res.getDimensionPixelSize(R.dimen.drawer_list_divider_padding_top);
    }

    @Override
    public boolean shouldDrawDivider(int type, int nextType) {
        return type == R.id.view_type_drawer_whats_new || type == R.id.view_type_drawer_subscriptions || type == R.id.view_type_drawer_thread_feedback;
    }

    @Override
    public int getDividerTopOffset(Context context, int type, int nextType) {
        // Pushes the line down from the item's bottom: with bottomPadding 8, the line starts 8
        // pixels below the item.
        return (type == R.id.view_type_drawer_whats_new || type == R.id.view_type_drawer_subscriptions || type == R.id.view_type_drawer_thread_feedback) ? bottomPadding : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final Context context = parent.getContext();
        final RecyclerView.Adapter adapter = parent.getAdapter();
        final int pos = parent.getChildAdapterPosition(view);
        adapter.getItemViewType(pos - 1);
        final int type = adapter.getItemViewType(pos);
        final int nextType = adapter.getItemViewType(pos + 1);
        int top = 0;
        int right = 0;
        int left = 0;
        // These types get topPadding above them; the left and right offsets stay zero.
        if (type == R.id.view_type_drawer_whats_new || type == R.id.view_type_drawer_saved_deals || type == R.id.view_type_drawer_thread_discussion || type == R.id.view_type_drawer_settings) {
            top = topPadding;
        }
        // The bottom offset covers the gap and the line together: bottomPadding 8 and
        // dividerHeight 2 give 10.
        final int bottom = shouldDrawDivider(type, nextType) ? getDividerTopOffset(context, type, nextType) + dividerHeight : 0;
        outRect.set(left, top, right, bottom);
    }
}
