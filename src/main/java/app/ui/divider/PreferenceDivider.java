/*
 * Separates preference rows and indents the line past the icon column when a row contains an icon
 * frame.
 */
package app.ui.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class PreferenceDivider extends ItemDivider {
    public final boolean alwaysDivide;

    public PreferenceDivider(Context context, boolean alwaysDivide) {
        super(context, false);
        this.alwaysDivide = alwaysDivide;
    }

    @Override
    public int getDividerStartInset(View view, int type, int nextType) {
        // 72 dp converted to pixels, so a density of 2.0 gives 144; rows without the frame get a
        // full-width line.
        return (view.findViewById(R.id.row_preference_icon_frame) != null)
                ? (int) (72 * view.getContext().getResources().getDisplayMetrics().density)
                : 0;
    }

    @Override
    public boolean shouldDrawDivider(int type, int nextType) {
        // With alwaysDivide false, a pair divides only when neither view type is 0.
        return alwaysDivide || (type != 0 && nextType != 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Always reserves the strip, even for pairs that draw no line and for the last item.
        outRect.set(0, 0, 0, dividerHeight);
    }
}
