/*
 * Holds an activity group with its activity types and carries it through a Parcel. The types array
 * is written with writeTypedArray, so each PepperActivityType writes itself. It is rebuilt through
 * that class's CREATOR, so both classes' field orders must stay consistent.
 */
package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

import app.api.core.model.data.entity.base.ApiObject;

public class PepperActivityGroup extends ApiObject implements Parcelable {
  public long id;
  public String name, description;
  public PepperActivityType[] types;

  public PepperActivityGroup() { }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeLong(id);
    out.writeString(name);
    out.writeString(description);
    out.writeTypedArray(types, 0);
  }

  /**
   * Reads fields in the order writeToParcel wrote them. It is private, so Parcel input reaches it
   * only through CREATOR.
   */
  private PepperActivityGroup(Parcel in) {
    this.id = in.readLong();
    this.name = in.readString();
    this.description = in.readString();
    this.types = in.createTypedArray(PepperActivityType.CREATOR);
  }

  public static final Creator<PepperActivityGroup> CREATOR = new Creator<PepperActivityGroup>() {
    @Override public PepperActivityGroup createFromParcel(Parcel source) {
      return new PepperActivityGroup(source);
    }

    @Override public PepperActivityGroup[] newArray(int size) {
      return new PepperActivityGroup[size];
    }
  };
}
