/*
 * Base bottom sheet that lists default groups from a Cursor loader in a GroupCursorAdapter.
 * a(Bundle) builds a GroupAdapter with no cursor and the selected position taken from the
 * arguments, installs it, and starts R.id.loader_query_default_groups. onLoadFinished swaps in the
 * new cursor and closes the old one. onLoaderReset closes the cursor and leaves the adapter with
 * null. The casts require the instance to be a GroupsBottomSheet.
 */
package com.pelnono.apps.android.widget.bottomsheet.base;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.widget.bottomsheet.GroupsBottomSheet;
import com.preisjaeger.R;

import core.base.client.common.data.loader.cursor.DefaultGroupsLoader;
import core.base.client.common.ui.adapter.groups.GroupAdapter;
import core.base.client.common.ui.adapter.groups.cursor.GroupCursorAdapter;
import core.base.client.common.ui.listener.GroupItemListener;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Uses the raw LoaderCallbacks type, so onLoadFinished takes an Object and casts it to Cursor
 * itself.
 */
public abstract class SimpleCursorRecyclerViewBottomSheet
    extends RecyclerViewBottomSheet<TextView>
    implements LoaderManager.LoaderCallbacks {

  public ItemSelectionListener itemSelectionListener;
  public GroupCursorAdapter cursorAdapter;

  @Override
  public void onLoadFinished(Loader loader, Object data) {
    final Cursor cursor = (Cursor) data;
    switch (loader.getId()) {
      case R.id.loader_query_default_groups: {
        final GroupCursorAdapter adapter = cursorAdapter;
        // The previous cursor is closed before the swap; the new one stays open until the next
        // delivery or a reset replaces it.
        final Cursor oldCursor = adapter.cursor;
        if (oldCursor != null) {
          oldCursor.close();
        }
        adapter.cursor = cursor;
        adapter.a_4.b();
        break;
      }
      default:
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }
  }

  @Override
  public void a(@Nullable Bundle savedInstanceState) {
    super.a(savedInstanceState);

    final GroupsBottomSheet sheet = (GroupsBottomSheet) this;
    // The adapter starts with a null cursor, so rows appear only once the loader delivers one.
    cursorAdapter = new GroupAdapter(sheet.a(), null, new GroupItemListener(sheet),
        sheet.k_3.getInt("arg:selected_item_position", 0));
    setRecyclerAdapter(cursorAdapter);

    // Started after setRecyclerAdapter so that onLoadFinished finds cursorAdapter set; after
    // recreation initLoader reuses the existing loader, which can deliver its last cursor again.
    LoaderManager.getInstance(SimpleCursorRecyclerViewBottomSheet.this)
        .initLoader(R.id.loader_query_default_groups, null, this);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {
    switch (i) {
      case R.id.loader_query_default_groups:
        final Fragment fragment = (GroupsBottomSheet) this;
        return new DefaultGroupsLoader(fragment.a());
      default:
        throw new IllegalArgumentException("Unknown loader id: " + i);
    }
  }

  @Override
  public void onLoaderReset(Loader loader) {
    switch (loader.getId()) {
      case R.id.loader_query_default_groups: {
        final GroupCursorAdapter adapter = cursorAdapter;
        final Cursor oldCursor = adapter.cursor;
        if (oldCursor != null) {
          oldCursor.close();
        }
        // Set to null after closing, so the adapter never holds a closed cursor until the next
        // load finishes.
        adapter.cursor = null;
        adapter.a_4.b();
        break;
      }
      default:
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }
  }

  /**
   * Callback for a chosen item, given its position, id and name.
   */
  public interface ItemSelectionListener {
    void onItemSelected(int position, long itemId, String itemName);
  }
}
