/*
 * Draws the default divider below each item except the last, indented on the left by the mention
 * divider padding dimension.
 */
package app.ui.divider;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

public class MentionDivider extends ItemDivider {
    public int leftPadding;

    public MentionDivider(Context context) {
        super(context, false);
        leftPadding = context.getResources().getDimensionPixelSize(R.dimen.row_user_suggestion_mention_user_divider_padding_left);
    }

    @Override
    public int getDividerStartInset(View view, int type, int nextType) {
        return leftPadding;
    }
}
