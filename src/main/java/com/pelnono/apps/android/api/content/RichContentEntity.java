/*
 * Rich-content record that adds content text and tags info to the key held by
 * RichContentParcelable. It can be filled from a database cursor row or from a Parcel, and it is
 * written back to a Parcel.
 */
package com.pelnono.apps.android.api.content;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class RichContentEntity extends RichContentParcelable {
  public String content;
  public String tagsInfo;

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The key goes first, then content, then tagsInfo, because the Parcel constructor reads back
    // in exactly this order and super(in) consumes the key.
    dest.writeParcelable(key, flags);
    dest.writeString(content);
    dest.writeString(tagsInfo);
  }

  public static final Parcelable.Creator<RichContentEntity> CREATOR = new Parcelable.Creator<RichContentEntity>() {
    @Override
    public RichContentEntity createFromParcel(Parcel in) {
      return new RichContentEntity(in);
    }

    @Override
    public RichContentEntity[] newArray(int size) {
      return new RichContentEntity[size];
    }
  };

  public RichContentEntity() {
    super();
  }

  /**
   * The cursor row must carry the key columns that the superclass reads, as well as the two
   * content columns read here.
   */
  public RichContentEntity(Cursor cursor) {
    super(cursor);
    content = cursor.getString(cursor.getColumnIndex("rich_content_content"));
    tagsInfo = cursor.getString(cursor.getColumnIndex("rich_content_tags_info"));
  }

  public RichContentEntity(Parcel in) {
    super(in);
    content = in.readString();
    tagsInfo = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
