/*
 * Clickable mention of a user that opens that user's profile by id and is colored like a link. The
 * display name and tag are optional and stay null when not given. All three values are parceled in
 * a fixed order.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelnono.apps.android.app.activity.UserProfileActivity;

public class PepperUserMentionSpan extends ClickableSpan implements Parcelable {

    public static final Parcelable.Creator<PepperUserMentionSpan> CREATOR = new Parcelable.Creator<PepperUserMentionSpan>() {
        public PepperUserMentionSpan createFromParcel(Parcel in) {
            return new PepperUserMentionSpan(in);
        }

        public PepperUserMentionSpan[] newArray(int size) {
            return new PepperUserMentionSpan[size];
        }
    };

    public final long userId;

    public final String displayName;

    public final String userTag;

    public PepperUserMentionSpan(long userId) {
        this.userId = userId;
        this.displayName = null;
        this.userTag = null;
    }

    public PepperUserMentionSpan(long userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
        this.userTag = null;
    }

    public PepperUserMentionSpan(long userId, String displayName, String userTag) {
        this.userId = userId;
        this.displayName = displayName;
        this.userTag = userTag;
    }

    @Override
    public void onClick(View widget) {
        // Only the id is used; the name and tag have no effect on the click.
        UserProfileActivity.start(widget.getContext(), userId);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Overrides ClickableSpan's default without calling it, so only the link color is applied
        // and the mention is not underlined.
        tp.setColor(tp.linkColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; writeString and readString carry null names
        // through unchanged.
        dest.writeLong(userId);
        dest.writeString(displayName);
        dest.writeString(userTag);
    }

    public PepperUserMentionSpan(Parcel in) {
        userId = in.readLong();
        displayName = in.readString();
        userTag = in.readString();
    }

}
