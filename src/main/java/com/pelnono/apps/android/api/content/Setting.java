/*
 * One named, labelled setting with an enabled flag and a value type, parcelled field by field. The
 * type travels as its string value and is mapped back to the enum when read.
 */
package com.pelnono.apps.android.api.content;

import android.os.Parcel;
import android.os.Parcelable;

public class Setting implements Parcelable {

  /**
   * Each constant carries the string written for it into a Parcel.
   */
  public enum ValueType {
    BOOLEAN("boolean"), UNKNOWN("");

    public final String value;

    ValueType(String value) {this.value = value;}

    /**
     * Only "boolean" maps to BOOLEAN and any other string gives UNKNOWN. A null string throws
     * NullPointerException from the string switch.
     */
    public static ValueType fromValue(String value) {
      switch (value) {
        case "boolean":
          return BOOLEAN;
        default:
          return UNKNOWN;
      }
    }
  }

  public String name;
  public boolean enabled;
  public String label;
  public ValueType type;

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeInt(enabled ? 1 : 0);
    dest.writeString(label);
    dest.writeString(type.value);
  }

  public static final Creator<Setting> CREATOR = new Creator<Setting>() {
    @Override
    public Setting createFromParcel(Parcel in) {
      return new Setting(in);
    }

    @Override
    public Setting[] newArray(int size) {
      return new Setting[size];
    }
  };

  public Setting() {
    super();
  }

  /**
   * Private: instances come from a Parcel only through CREATOR.
   */
  private Setting(Parcel in) {
    super();
    name = in.readString();
    enabled = in.readByte() != 0;
    label = in.readString();
    type = ValueType.fromValue(in.readString());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
