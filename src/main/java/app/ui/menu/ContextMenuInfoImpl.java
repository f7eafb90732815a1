package app.ui.menu;

import android.view.ContextMenu;

/**
 * The menu info of a row that a context menu sheet was opened for: its adapter position and the
 * id of its item.
 */
public class ContextMenuInfoImpl implements ContextMenu.ContextMenuInfo {

    /**
     * Adapter position when the sheet opened. itemId still names the row if the list changes
     * after.
     */
    public final int position;
    public final long itemId;

    public ContextMenuInfoImpl(int position, long itemId) {
        this.position = position;
        this.itemId = itemId;
    }
}
