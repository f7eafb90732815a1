/*
 * Represents an image known only by an external URL and writes it back to markup as a bare img
 * tag. UrlImageLocationSpan holds and parcels the URL; this class adds the creator and the markup.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;

import app.richtext.MarkupHelper;

public class ExternalUrlImageLocationSpan extends UrlImageLocationSpan {

    public static final Parcelable.Creator<ExternalUrlImageLocationSpan> CREATOR = new Parcelable.Creator<ExternalUrlImageLocationSpan>() {
        public ExternalUrlImageLocationSpan createFromParcel(Parcel in) {
            return new ExternalUrlImageLocationSpan(in);
        }

        public ExternalUrlImageLocationSpan[] newArray(int size) {
            return new ExternalUrlImageLocationSpan[size];
        }
    };

    public ExternalUrlImageLocationSpan(String url) {
        super(url);
    }

    @Override
    public void appendTo(StringBuilder out) {
        // Empties the builder first, so afterwards it holds only this tag: e.g. url a.png gives
        // <img, MarkupHelper.SPACE, then src="a.png"/>.
        out.setLength(0);
        out.append("<img")
                .append(MarkupHelper.SPACE);
        out.append("src=\"")
                .append(url)
                .append("\"")
                .append("/>");
    }

    public ExternalUrlImageLocationSpan(Parcel in) {
        super(in);
    }

}
