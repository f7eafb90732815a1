/*
 * Draws a left-inset line above each depth-1 location row, that is, below whatever item comes
 * before it. The inset is the location separator padding dimension.
 */
package app.ui.divider;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

public class LocationDivider extends ItemDivider {
    public final int leftPadding;

    public LocationDivider(Context context) {
        super(context, false);
        leftPadding = context.getResources().getDimensionPixelSize(R.dimen.row_location_separator_padding_left);
    }

    @Override
    public boolean shouldDrawDivider(int type, int nextType) {
        return nextType == R.id.view_type_location_depth_1;
    }

    @Override
    public int getDividerStartInset(View view, int type, int nextType) {
        return leftPadding;
    }
}
