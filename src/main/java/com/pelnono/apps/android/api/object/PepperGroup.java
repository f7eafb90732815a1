/*
 * Models an immutable group with an id, name, privacy flag and a derived access level. The create
 * factory rejects invalid input with null; the constructor does not check its input. Equality
 * depends on id alone, so two groups with different names but the same id are equal. areEqual
 * extends this to nulls, and getIdOrMinusOne maps a null group to -1. Only id, name, isPrivate and
 * the computed level are parceled; the blackbox and read-only inputs are not kept.
 */
package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.api.core.model.data.entity.base.ApiObject;

import app.util.ContentHelper;

public class PepperGroup extends ApiObject implements Parcelable {
  public final long id, level;
  public final String name;
  public final boolean isPrivate;

  /**
   * Maps the flags to a level. Blackbox and read-only gives 0. Read-only alone gives 2. Any other
   * combination gives 1, including blackbox without read-only.
   */
  public PepperGroup(long id, String name, boolean isPrivate, boolean isBlackbox, boolean isReadOnly) {
    this.id = id;
    this.name = name;
    this.isPrivate = isPrivate;
    this.level = isBlackbox && isReadOnly ? 0L : isReadOnly ? 2L : 1L;
  }

  /**
   * Returns null for any negative id or a null or empty name; otherwise it delegates to the
   * constructor.
   */
  public static PepperGroup create(long id, String name, boolean isPrivate, boolean isBlackbox, boolean isReadOnly) {
    if (id <= -1 || TextUtils.isEmpty(name)) {
      ContentHelper.captureStackTrace()[1].toString();
      return null;
    }
    return new PepperGroup(id, name, isPrivate, isBlackbox, isReadOnly);
  }

  public static long getIdOrMinusOne(PepperGroup group) {
    return group == null ? -1 : group.id;
  }

  @Override public boolean equals(Object other) {
    //noinspection SimplifiableIfStatement
    if (other == null) return false;
    if (other == this) return true;
    if (!(other instanceof PepperGroup)) return false;
    PepperGroup otherGroup = (PepperGroup) other;
    return otherGroup.id == id;
  }

  /**
   * Two nulls count as equal, and exactly one null does not. Otherwise the comparison uses equals,
   * which compares ids only.
   */
  public static boolean areEqual(PepperGroup current, PepperGroup target) {
    if (current == null && target == null) return true;
    if (current == null || target == null) return false;
    return current.equals(target);
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeLong(id);
    out.writeString(name);
    out.writeInt(isPrivate ? 1 : 0);
    out.writeLong(level);
  }

  /**
   * isPrivate is restored only when the stored int is exactly 1, matching the 1 or 0 written by
   * writeToParcel.
   */
  private PepperGroup(Parcel in) {
    this.id = in.readLong();
    this.name = in.readString();
    this.isPrivate = in.readInt() == 1;
    this.level = in.readLong();
  }

  public static final Creator<PepperGroup> CREATOR = new Creator<PepperGroup>() {
    @Override public PepperGroup createFromParcel(Parcel source) {
      return new PepperGroup(source);
    }

    @Override public PepperGroup[] newArray(int size) {
      return new PepperGroup[size];
    }
  };
}
