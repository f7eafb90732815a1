package com.pelnono.apps.android.widget.bottomsheet.base;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelnono.apps.android.widget.EmptyView;

import j.q.a.a;

/**
 * Cursor loader callbacks with no known ids; every call throws until a subclass overrides the id
 * it registers.
 */
public class CursorRecyclerViewBottomSheet
    extends RecyclerViewBottomSheet<EmptyView> implements a.a_2<Cursor> {

  @Override
  public j.q.b.b<Cursor> a(int i, @Nullable Bundle bundle) {
    throw new IllegalArgumentException("Unknown loader id: " + i);
  }

  @Override public void a(j.q.b.b<Cursor> loader, @Nullable Cursor data) {
    throw new IllegalArgumentException("Unknown loader id: " + loader.f_2);
  }

  @Override public void a(j.q.b.b<Cursor> loader) {
    throw new IllegalArgumentException("Unknown loader id: " + loader.f_2);
  }
}
