/*
 * Identifies a rich-content object by id and type, parcelled as a long and then an int. Two keys
 * are equal exactly when both fields match, and hashCode agrees with that, so a key can serve in
 * hash-based collections.
 */
package com.pelnono.apps.android.api.content;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class RichContentKey implements Parcelable {
  public long objectId;
  public int objectType;

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(objectId);
    dest.writeInt(objectType);
  }

  public static final Creator<RichContentKey> CREATOR = new Creator<RichContentKey>() {
    @Override
    public RichContentKey createFromParcel(Parcel in) {
      return new RichContentKey(in);
    }

    @Override
    public RichContentKey[] newArray(int size) {
      return new RichContentKey[size];
    }
  };

  public RichContentKey() {
    super();
    // A key built without a cursor or Parcel starts with id -1 and type 0.
    objectId = -1;
    objectType = 0;
  }

  public RichContentKey(Cursor cursor) {
    super();
    objectId = cursor.getLong(cursor.getColumnIndex("rich_content_object_id"));
    objectType = cursor.getInt(cursor.getColumnIndex("rich_content_object_type"));
  }

  public RichContentKey(Parcel in) {
    super();
    objectId = in.readLong();
    objectType = in.readInt();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof RichContentKey)) {
      return false;
    }
    RichContentKey key = (RichContentKey) obj;
    // The first operand is true only when the ids are the same, so equality needs both id and type
    // to match.
    return !(key.objectId != objectId) && key.objectType == objectType;
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit id into 32 bits by XOR of its halves, then mixes in the type: id 5 and type
    // 2 give 31*5+2 = 157.
    return 31 * (int) (objectId ^ (objectId >>> 32)) + objectType;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
