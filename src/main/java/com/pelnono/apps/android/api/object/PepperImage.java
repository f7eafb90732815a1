/*
 * Holds an image's URLs, size, animation flag, alt text and server path, and carries them through
 * a Parcel. The field constructor leaves path unset, so it stays null until assigned directly. The
 * Parcel constructor reads the same eight values in the order writeToParcel writes them, with path
 * last.
 */
package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

import app.api.core.model.data.entity.base.ApiObject;

public class PepperImage extends ApiObject implements Parcelable {
  public String url, thumbnailUrl, previewUrl, altText;
  public int width, height;
  /** Id of an uploaded image on the server (its pix image id), by which a text embeds it. */
  public String path;
  public boolean animated;

  public PepperImage() { }

  /**
   * Takes width before height and animated before altText. Callers passing positional ints must
   * keep that order.
   */
  public PepperImage(String url, String thumbnailUrl, String previewUrl, int width, int height, boolean animated, String altText) {
    this.url = url;
    this.thumbnailUrl = thumbnailUrl;
    this.previewUrl = previewUrl;
    this.width = width;
    this.height = height;
    this.animated = animated;
    this.altText = altText;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Unlike the field constructor, this writes path, so the value survives a round trip through a
   * Parcel.
   */
  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeString(url);
    out.writeString(thumbnailUrl);
    out.writeString(previewUrl);
    out.writeInt(width);
    out.writeInt(height);
    out.writeInt(animated ? 1 : 0);
    out.writeString(altText);
    out.writeString(path);
  }

  public PepperImage(Parcel in) {
    url = in.readString();
    thumbnailUrl = in.readString();
    previewUrl = in.readString();
    width = in.readInt();
    height = in.readInt();
    animated = in.readInt() != 0;
    altText = in.readString();
    path = in.readString();
  }

  public static final Creator<PepperImage> CREATOR = new Creator<PepperImage>() {
    @Override public PepperImage createFromParcel(Parcel source) {
      return new PepperImage(source);
    }

    @Override public PepperImage[] newArray(int size) {
      return new PepperImage[size];
    }
  };
}
