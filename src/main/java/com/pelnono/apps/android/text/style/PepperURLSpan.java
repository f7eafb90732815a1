/*
 * Web link span that rewrites links on one host through CoroutineUtilsKt.buildUriString with an
 * android_app argument whenever the URL is read. On click it opens the raw link with an external
 * handler. It first checks the package manager and reports links nothing can open instead of
 * launching them.
 */
package com.pelnono.apps.android.text.style;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Browser;
import android.text.style.URLSpan;
import android.view.View;

import com.pelnono.apps.android.api.exception.NotResolvableUrlException;

import app.badge.CoroutineUtilsKt;
import app.di.factory.AppUtils;

import java.util.List;

public class PepperURLSpan extends URLSpan {

    public static final Parcelable.Creator<PepperURLSpan> CREATOR = new Parcelable.Creator<PepperURLSpan>() {
        public PepperURLSpan createFromParcel(Parcel in) {
            return new PepperURLSpan(in);
        }

        public PepperURLSpan[] newArray(int size) {
            return new PepperURLSpan[size];
        }
    };

    public PepperURLSpan(String url) {
        super(url);
    }

    @Override
    public String getURL() {
        String url = super.getURL();
        Uri uri = Uri.parse(url);
        // Only an exact host match is rewritten. Other hosts, and URLs with no host (getHost is
        // null), come back unchanged.
        if ("www.deals.example".equals(uri.getHost())) {
            return CoroutineUtilsKt.buildUriString(uri, "android_app").toString();
        }
        return url;
    }

    @Override
    public void onClick(View widget) {
        // Uses the unmodified URL from URLSpan, not the rewritten form returned by getURL.
        Uri uri = Uri.parse(super.getURL());
        Context context = widget.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Browser.EXTRA_APPLICATION_ID lets a browser reuse one window for links carrying this
        // application id.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, "com.example.deals");
        // Checks that some activity can handle the intent before starting it; with no match,
        // startActivity would throw ActivityNotFoundException. In that case the error is reported
        // instead, carrying the rewritten URL.
        List<ResolveInfo> info = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info != null && !info.isEmpty()) {
            context.startActivity(intent);
        } else {
            AppUtils.reportError(new NotResolvableUrlException(getURL()));
        }
    }

    public PepperURLSpan(Parcel in) {
        super(in);
    }

}
