/*
 * Holds one activity type with its flags and configuration fields and carries it through a Parcel.
 * Each nested ActivityTypeChannelConfigurationField is written and read by its own Parcelable
 * code. Parcel order is independent of declaration order, so writer and reader must agree.
 */
package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

import app.api.core.model.data.entity.base.ApiObject;

public class PepperActivityType extends ApiObject implements Parcelable {
  public long id;
  public boolean enabled, mandatory;
  public String label, code;
  public ActivityTypeChannelConfigurationField[] fields;

  public PepperActivityType() { }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The order is id, fields, enabled, label, mandatory, code, unlike the declaration order. The
   * Parcel constructor reads in exactly this order.
   */
  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeLong(id);
    out.writeTypedArray(fields, 0);
    out.writeInt(enabled ? 1 : 0);
    out.writeString(label);
    out.writeInt(mandatory ? 1 : 0);
    out.writeString(code);
  }

  public PepperActivityType(Parcel in) {
    id = in.readLong();
    fields = in.createTypedArray(ActivityTypeChannelConfigurationField.CREATOR);
    enabled = in.readInt() != 0;
    label = in.readString();
    mandatory = in.readInt() != 0;
    code = in.readString();
  }

  public static final Creator<PepperActivityType> CREATOR = new Creator<PepperActivityType>() {
    @Override public PepperActivityType createFromParcel(Parcel source) {
      return new PepperActivityType(source);
    }

    @Override public PepperActivityType[] newArray(int size) {
      return new PepperActivityType[size];
    }
  };
}
