/*
 * Base for image spans known only by a URL; that URL is both the span's text and the only value it
 * parcels.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;

public abstract class UrlImageLocationSpan extends ParcelableImageLocationSpan {

    public final String url;

    public UrlImageLocationSpan(String url) {
        this.url = url;
    }

    @Override
    public String getText() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field parceled; the Parcel constructor reads it back the same way.
        dest.writeString(url);
    }

    public UrlImageLocationSpan(Parcel in) {
        url = in.readString();
    }

}
