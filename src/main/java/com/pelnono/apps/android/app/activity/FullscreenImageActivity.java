/*
 * Shows one image from a URL full screen, choosing an animated-GIF load or a still-image load from
 * a boolean extra. Both start helpers write the URL and flag extras that onCreate reads; without a
 * URL, an image view or any extras, the activity finishes at once. The flag is kept in a field so
 * onDestroy can stop a running GIF and release the drawable before the activity goes away.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.image.target.AnimatedDrawableTarget;
import app.image.target.ImageViewTarget;
import app.component.AvatarProvider;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

public class FullscreenImageActivity extends ToolbarActivity {

    public ImageView mImageView;
    public boolean mIsGif;
    public RequestOptions mRequestOptions;

    /**
     * Always marks the image as not a GIF; use startWithGifFlag for animated content.
     */
    public static void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, FullscreenImageActivity.class);
        intent.putExtra("com.preisjaeger.extra:image_url", imageUrl);
        intent.putExtra("com.preisjaeger.extra:is_gif", false);

        context.startActivity(intent);
    }

    public static void startWithGifFlag(Context context, String imageUrl, boolean isGif) {
        Intent intent = new Intent(context, FullscreenImageActivity.class);
        intent.putExtra("com.preisjaeger.extra:image_url", imageUrl);
        intent.putExtra("com.preisjaeger.extra:is_gif", isGif);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_fullscreen_image;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImageView = (ImageView) findViewById(R.id.image);

        Bundle args = getIntent().getExtras();
        // All three conditions must hold; otherwise finish() runs and nothing is loaded.
        if (mImageView != null && args != null && args.containsKey("com.preisjaeger.extra:image_url")) {
            String imageUrl = args.getString("com.preisjaeger.extra:image_url");
            // Defaults to false when the extra is missing, which selects the still-image path.
            mIsGif = args.getBoolean("com.preisjaeger.extra:is_gif", false);

            // Shared by both paths: the loading drawable serves as placeholder and as fallback for
            // a null URL, the error drawable depends on the GIF flag, and dontTransform shows the
            // image without Glide's default transformation.
            mRequestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_emptyview_loading)
                    .fallback(R.drawable.ic_emptyview_loading)
                    .error(
                            mIsGif
                                    ? R.drawable.ic_placeholder_fullscreen_gif_error_128dp
                                    : R.drawable.ic_placeholder_fullscreen_image_error_128dp
                    )
                    .dontTransform();

            // asGif decodes to an animated drawable, so it goes into the animated target; still
            // images go into an ImageViewTarget.
            if (mIsGif) {
                AvatarProvider.with(this).asGif()
                        .load(imageUrl)
                        .apply(mRequestOptions)
                        .into(new AnimatedDrawableTarget(mImageView));
            } else {
                AvatarProvider.with(this).load(imageUrl)
                        .apply(mRequestOptions)
                        .into(new ImageViewTarget(mImageView));
            }
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "image_full_screen", null);
    }

    @Override
    public void onDestroy() {
        // Only the GIF path needs this: the animation is stopped and the view cleared so the
        // drawable is no longer attached to the view once the activity is destroyed.
        if (mIsGif && mImageView != null) {
            // Stop the gif
            Drawable drawable = mImageView.getDrawable();
            if (drawable != null && drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).stop();
            }
            mImageView.setImageDrawable(null);
        }

        super.onDestroy();
    }
}
