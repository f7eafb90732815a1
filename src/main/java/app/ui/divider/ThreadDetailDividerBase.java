/*
 * Configures the shadow-or-line divider for the thread detail list. The constructor loads heights,
 * colors, the shadow drawable and the line inset from resources. The two tests decide which
 * view-type pairs get a shadow and which get a line.
 */
package app.ui.divider;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.preisjaeger.R;

public abstract class ThreadDetailDividerBase extends BaseDividerDecoration {
    public final Drawable shadowDrawable;
    public final int footerFillerColor;
    /**
     * Scratch rect reused by BaseDividerDecoration.onDraw to set the shadow bounds each frame.
     */
    public final Rect bounds = new Rect();

    public ThreadDetailDividerBase(Context context) {
        Resources res = context.getResources();

        lineHeight = res.getDimensionPixelSize(R.dimen.thread_detail_divider_height);
        shadowHeight = res.getDimensionPixelSize(R.dimen.deal_thread_detail_drawable_height);
        shadowDrawable = ContextCompat.getDrawable(context, R.drawable.shadow_divider);
        dividerColor = context.getColor(R.color.deal_thread_detail_divider);
        footerFillerColor = context.getColor(R.color.thread_detail_footer_filler);

        // Line dividers start this far in from the left padding; shadows stay full width.
        lineStartInset = context.getResources().getDimensionPixelSize(R.dimen.thread_detail_line_divider_offset);
    }

    @Override
    public boolean shouldDrawLineDivider(int currType, int nextType) {
        // && binds tighter than ||, so each clause tests a pair of matching types. Gap items are
        // the exception and get a line on either side.
        return (currType == nextType && nextType == R.id.view_type_cursor_item ||
                currType == R.id.view_type_comment_top && nextType == R.id.view_type_comment_top ||
                currType == R.id.view_type_additional_info && nextType == R.id.view_type_additional_info ||
                currType == R.id.view_type_gap ||
                nextType == R.id.view_type_gap);
    }

    @Override
    public boolean shouldDrawShadowDivider(int currType, int nextType) {
        // This test runs before the line test, so a gap item followed by an event banner gets a
        // shadow. Most clauses look only at the next type, which puts the shadow above headers and
        // suggestions.
        return (nextType == R.id.view_type_additional_info_header ||
                nextType == R.id.view_type_comment_top_header ||
                nextType == R.id.view_type_comment_header ||
                currType == R.id.view_type_event_banner ||
                nextType == R.id.view_type_event_banner ||
                nextType == R.id.view_type_thread_keyword_suggestions ||
                nextType == R.id.view_type_suggestions);
    }

}
