package com.pelnono.apps.android.widget.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class HorizontalLinearLayoutManager extends LinearLayoutManager {

  /**
   * When false, o() returns false instead of the superclass result.
   */
  public boolean verticalScrollEnabled = true;

  public HorizontalLinearLayoutManager(Context context) {
    // horizontal orientation, not reversed
    super(0, false);
  }

  @Override public boolean o() {
    if (verticalScrollEnabled) {
      return super.o();
    } else {
      return false;
    }
  }
}
