/*
 * Keyed, titled group of Setting objects, parcelled as two strings followed by a typed list. On
 * reading, the list is rebuilt through Setting.CREATOR.
 */
package com.pelnono.apps.android.api.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SettingGroup implements Parcelable {

  public String key;
  public String title;
  public List<Setting> settings;

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(key);
    dest.writeString(title);
    // writeTypedList writes the element count followed by each Setting's own writeToParcel output.
    dest.writeTypedList(settings);
  }

  public static final Creator<SettingGroup> CREATOR = new Creator<SettingGroup>() {
    @Override
    public SettingGroup createFromParcel(Parcel in) {
      return new SettingGroup(in);
    }

    @Override
    public SettingGroup[] newArray(int size) {
      return new SettingGroup[size];
    }
  };

  public SettingGroup() {
    super();
  }

  private SettingGroup(Parcel in) {
    super();
    key = in.readString();
    title = in.readString();
    // The list must exist before readTypedList, because that call fills a given list rather than
    // returning a new one.
    settings = new ArrayList<Setting>();
    in.readTypedList(settings, Setting.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
