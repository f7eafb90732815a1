/*
 * Adds top spacing above groups header items in a flexbox list and draws nothing, because onDraw
 * is overridden with an empty body.
 */
package app.ui.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxItemDecoration;

import com.preisjaeger.R;

public class GroupsHeaderTopSpacing extends FlexboxItemDecoration {
    public final int topSpacing;

    public GroupsHeaderTopSpacing(Context context) {
        super(context);
        topSpacing = context.getResources().getDimensionPixelSize(R.dimen.keywords_header_divider_padding_top);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // The type comes from the bound view holder rather than from the adapter. Only the top
        // edge is set, and only for headers.
        if (holder.getItemViewType() == R.id.view_type_groups_header) {
            outRect.top = topSpacing;
        }
    }
}
