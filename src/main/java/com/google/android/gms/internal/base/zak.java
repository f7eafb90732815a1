/*
 * Drawable-valued CapacityMap with Object keys; its constructor passes 10 to the superclass.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import lib.collection.CapacityMap;

public final class zak extends CapacityMap<Object, Drawable> {

  public zak() {
    super(10);
  }
}
