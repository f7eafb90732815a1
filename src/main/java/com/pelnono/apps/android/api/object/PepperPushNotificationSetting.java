/*
 * Holds a push-notification setting as a fixed key and label with a mutable enabled flag, and
 * carries it through a Parcel. It is a Parcelable but not an ApiObject. The constructor takes the
 * label before the key, while the parcel stores the key first; the reader follows the writer.
 */
package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

public class PepperPushNotificationSetting implements Parcelable {
  public final String key, label;

  public boolean enabled;

  /**
   * Note the argument order: the label comes before the key. defaultValue only sets the starting
   * value of enabled.
   */
  public PepperPushNotificationSetting(String label, String key, boolean defaultValue) {
    this.label = label;
    this.key = key;
    this.enabled = defaultValue;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeString(key);
    out.writeString(label);
    out.writeInt(enabled ? 1 : 0);
  }

  private PepperPushNotificationSetting(Parcel in) {
    key = in.readString();
    label = in.readString();
    enabled = in.readInt() != 0;
  }

  public static final Creator<PepperPushNotificationSetting> CREATOR = new Creator<PepperPushNotificationSetting>() {
    @Override public PepperPushNotificationSetting createFromParcel(Parcel source) {
      return new PepperPushNotificationSetting(source);
    }

    @Override public PepperPushNotificationSetting[] newArray(int size) {
      return new PepperPushNotificationSetting[size];
    }
  };
}
