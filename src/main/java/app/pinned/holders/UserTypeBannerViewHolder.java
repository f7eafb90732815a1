package app.pinned.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.UserTypeBanner;

/**
 * Wraps a row whose root view is itself the banner; the cast requires the view passed in to be a
 * UserTypeBanner.
 */
public class UserTypeBannerViewHolder extends RecyclerView.ViewHolder {

    public final UserTypeBanner userTypeBanner;

    public UserTypeBannerViewHolder(final View view) {
        super(view);

        this.userTypeBanner = (UserTypeBanner) view;
    }
}
