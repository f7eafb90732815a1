/*
 * Click handler for a mascot card image. It opens the mascot card screen for the stored id and
 * passes null for the two remaining arguments. It then removes the image from its container and
 * sets its alpha to zero, so it no longer shows.
 */
package app.badge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnono.apps.android.app.activity.MascotcardActivity;

public final class MascotCardDismissClickListener implements View.OnClickListener {
    public final Activity activity;
    public final long id;
    public final ViewGroup container;
    public final ImageView mascotView;

    public MascotCardDismissClickListener(Activity activity, long id, ViewGroup viewGroup, ImageView imageView) {
        this.activity = activity;
        this.id = id;
        this.container = viewGroup;
        this.mascotView = imageView;
    }

    @Override
    public void onClick(View view) {
        MascotcardActivity.start(this.activity, this.id, null, null);
        this.container.removeView(this.mascotView);
        this.mascotView.setAlpha(0);
    }
}
