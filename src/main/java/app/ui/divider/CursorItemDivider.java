/*
 * Draws an unpadded divider below every cursor-item row, whatever row follows it.
 */
package app.ui.divider;

import android.content.Context;

import com.preisjaeger.R;

public class CursorItemDivider extends ItemDivider {

    public CursorItemDivider(Context context) {
        super(context, false);
    }

    @Override
    public boolean shouldDrawDivider(int type, int nextType) {
        return type == R.id.view_type_cursor_item;
    }
}
