/*
 * Draws a line above each groups header, placed under the item before it. The line is pushed down
 * by a top gap and inset on both sides, with all three sizes taken from dimension resources.
 */
package app.ui.divider;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.preisjaeger.R;

public class GroupsHeaderDivider extends ItemDivider {
    public final int topPadding;
    public final int leftPadding;
    public final int rightPadding;

    public GroupsHeaderDivider(Context context) {
        super(context, false);
        final Resources res = context.getResources();
        topPadding = res.getDimensionPixelSize(R.dimen.keywords_header_divider_padding_top);
        leftPadding = res.getDimensionPixelSize(R.dimen.keywords_header_divider_padding_left);
        rightPadding = res.getDimensionPixelSize(R.dimen.keywords_header_divider_padding_right);
    }

    @Override
    public boolean shouldDrawDivider(int type, int nextType) {
        return nextType == R.id.view_type_groups_header;
    }

    @Override
    public int getDividerEndInset(View view, int type, int nextType) {
        return rightPadding;
    }

    @Override
    public int getDividerStartInset(View view, int type, int nextType) {
        return leftPadding;
    }

    @Override
    public int getDividerTopOffset(Context context, int type, int nextType) {
        // The gap applies under the same test as shouldDrawDivider. onDraw adds it to the item's
        // bottom, while the inherited getItemOffsets reserves dividerHeight without it.
        return nextType == R.id.view_type_groups_header ? topPadding : 0;
    }
}
