/*
 * Parcelable holder that pairs a PepperImage with a caption string so both can travel through a
 * Parcel. writeToParcel writes the image and then the caption, and the Parcel constructor reads
 * them back in that same order, so the two must stay matched.
 */
package com.pelnono.apps.android.tools.image;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnono.apps.android.api.object.PepperImage;

/**
 *  PepperImage that has been uploaded.
 */
public class PepperUploadedImage implements Parcelable {

    public PepperImage image;

    public String caption;

    /**
     * Starts with an empty PepperImage and a null caption.
     */
    public PepperUploadedImage() {
        this.image = new PepperImage();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.image, flags);
        parcel.writeString(this.caption);
    }

    public PepperUploadedImage(Parcel in) {
        // Uses PepperImage's class loader so the nested Parcelable can be rebuilt when it is
        // unparceled.
        this.image = in.readParcelable(PepperImage.class.getClassLoader());
        this.caption = in.readString();
    }

    public static final Creator<PepperUploadedImage> CREATOR = new Creator<PepperUploadedImage>() {
        @Override
        public PepperUploadedImage createFromParcel(Parcel source) {
            return new PepperUploadedImage(source);
        }

        @Override
        public PepperUploadedImage[] newArray(int size) {
            return new PepperUploadedImage[size];
        }
    };

}
