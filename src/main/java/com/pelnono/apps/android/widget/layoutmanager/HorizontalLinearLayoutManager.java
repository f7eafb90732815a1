package com.pelnono.apps.android.widget.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class HorizontalLinearLayoutManager extends LinearLayoutManager {

  /**
   * When false, canScrollVertically() returns false instead of the superclass result.
   */
  public boolean verticalScrollEnabled = true;

  public HorizontalLinearLayoutManager(Context context) {
    // horizontal orientation, not reversed
    super(context, HORIZONTAL, false);
  }

  @Override public boolean canScrollVertically() {
    if (verticalScrollEnabled) {
      return super.canScrollVertically();
    } else {
      return false;
    }
  }
}
