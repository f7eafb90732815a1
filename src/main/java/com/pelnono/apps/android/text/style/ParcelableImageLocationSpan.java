/*
 * Common base for parcelable image spans that expose their text and append markup; subclasses
 * supply the rest.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcelable;

import app.ui.span.TextAppender;
import app.ui.span.TextSource;

public abstract class ParcelableImageLocationSpan implements TextSource, Parcelable, TextAppender {

    @Override
    public int describeContents() {
        return 0;
    }

}
