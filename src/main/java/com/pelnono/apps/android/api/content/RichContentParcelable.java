/*
 * Base parcelable for rich content that holds only a RichContentKey. It can be created empty, from
 * a cursor row, from a given key or from a Parcel, and subclasses append their own fields to the
 * parcel after the key.
 */
package com.pelnono.apps.android.api.content;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.richtext.MarkupHelper;

public class RichContentParcelable extends MarkupHelper implements Parcelable {

  public RichContentKey key;

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeParcelable records the key's class along with its fields, which is what lets
    // readParcelable in the Parcel constructor rebuild it.
    dest.writeParcelable(key, flags);
  }

  public static final Creator<RichContentParcelable> CREATOR = new Creator<RichContentParcelable>() {
    @Override
    public RichContentParcelable createFromParcel(Parcel in) {
      return new RichContentParcelable(in);
    }

    @Override
    public RichContentParcelable[] newArray(int size) {
      return new RichContentParcelable[size];
    }
  };

  public RichContentParcelable() {
    super();
    key = new RichContentKey();
  }

  public RichContentParcelable(Cursor cursor) {
    super();
    key = new RichContentKey(cursor);
  }

  /**
   * Stores the given key object itself, so the caller and this instance share it.
   */
  public RichContentParcelable(RichContentKey key) {
    super();
    this.key = key;
  }

  public RichContentParcelable(Parcel in) {
    super();
    // The class loader lets readParcelable resolve RichContentKey from the class name that
    // writeParcelable stored.
    key = in.readParcelable(RichContentKey.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
