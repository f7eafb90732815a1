/*
 * Glide load callback for the mascot card image. On success it shows the image and plays a pop
 * animation, building an exit animation set to begin ten seconds after it starts. On failure it
 * removes the image from its container. Both callbacks return false, so Glide still applies its
 * normal handling to the target.
 */
package app.badge;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.preisjaeger.R;

import app.animation.DismissAnimationListener;
import app.animation.PopAnimationListener;

public final class MascotCardLoadListener implements RequestListener<Drawable> {
    public final ViewGroup container;
    public final ImageView mascotView;
    public final Activity activity;

    public MascotCardLoadListener(ViewGroup viewGroup, ImageView imageView, Activity activity) {
        this.container = viewGroup;
        this.mascotView = imageView;
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // 0 is View.VISIBLE; the image is made visible before any animation runs.
        this.mascotView.setVisibility(0);
        Activity activity = this.activity;
        ImageView imageView = this.mascotView;
        ViewGroup viewGroup = this.container;
        Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.mascotcard_exit);
        loadAnimation.setAnimationListener(new DismissAnimationListener(activity, viewGroup, imageView));
        // The exit animation waits 10000 ms, ten seconds, after it is started, so the card stays
        // on screen for that long.
        loadAnimation.setStartOffset(10000L);
        Animation loadAnimation2 = AnimationUtils.loadAnimation(activity, R.anim.mascotcard_pop);
        // The exit animation is not started here; it is handed to the pop animation's listener.
        loadAnimation2.setAnimationListener(new PopAnimationListener(imageView, loadAnimation));
        imageView.startAnimation(loadAnimation2);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.container.removeView(this.mascotView);
        return false;
    }
}
