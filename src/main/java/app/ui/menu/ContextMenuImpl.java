package app.ui.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import java.util.ArrayList;

/**
 * The context menu that the bottom sheets fill and show as a list: a menu with a header (title,
 * icon or custom view) whose items carry the menu info of the row they were opened for.
 */
public class ContextMenuImpl extends MenuBuilder implements ContextMenu {

    public ContextMenuImpl(Context context, ContextMenu.ContextMenuInfo menuInfo) {
        // The info is set before any item is added, so every item carries it.
        super(context);
        setCurrentMenuInfo(menuInfo);
    }

    /**
     * The items the list shows: the visible ones, in menu order.
     */
    public ArrayList<MenuItemImpl> getItems() {
        // Hidden items are left out.
        return getVisibleItems();
    }

    @Override
    public ContextMenu setHeaderTitle(int titleRes) {
        // The header setters return this menu, so the casts hold and calls chain.
        return (ContextMenu) setHeaderTitleInt(titleRes);
    }

    @Override
    public ContextMenu setHeaderTitle(CharSequence title) {
        return (ContextMenu) setHeaderTitleInt(title);
    }

    @Override
    public ContextMenu setHeaderIcon(int iconRes) {
        return (ContextMenu) setHeaderIconInt(iconRes);
    }

    @Override
    public ContextMenu setHeaderIcon(Drawable icon) {
        return (ContextMenu) setHeaderIconInt(icon);
    }

    @Override
    public ContextMenu setHeaderView(View view) {
        return (ContextMenu) setHeaderViewInt(view);
    }
}
