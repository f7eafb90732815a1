/*
 * Link span for an image URL that opens FullscreenImageActivity when clicked, passing its
 * fullscreen flag along. The flag is parceled after URLSpan's own data, as 1 or 0.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.URLSpan;
import android.view.View;

import com.pelnono.apps.android.app.activity.FullscreenImageActivity;

public class PepperImageURLSpan extends URLSpan {

    public static final Parcelable.Creator<PepperImageURLSpan> CREATOR = new Parcelable.Creator<PepperImageURLSpan>() {
        public PepperImageURLSpan createFromParcel(Parcel in) {
            return new PepperImageURLSpan(in);
        }

        public PepperImageURLSpan[] newArray(int size) {
            return new PepperImageURLSpan[size];
        }
    };

    public final boolean fullscreen;

    public PepperImageURLSpan(String url) {
        super(url);
        fullscreen = false;
    }

    public PepperImageURLSpan(String url, boolean fullscreen) {
        super(url);
        this.fullscreen = fullscreen;
    }

    @Override
    public void onClick(View widget) {
        // Passes the URL given at construction, since getURL is not overridden here.
        FullscreenImageActivity.startWithGifFlag(widget.getContext(), getURL(), fullscreen);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the super fields because the Parcel constructor reads them in that order.
        // Any value other than 1 reads back as false.
        dest.writeInt(fullscreen ? 1 : 0);
    }

    public PepperImageURLSpan(Parcel in) {
        super(in);
        fullscreen = in.readInt() == 1;
    }

}
