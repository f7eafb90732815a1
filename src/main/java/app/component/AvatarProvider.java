package app.component;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import app.image.request.ImageRequestManager;

/**
 * Entry point to image loading: the app's request managers for a screen or a context, whose
 * builders carry the app's options.
 */
public final class AvatarProvider {

    private AvatarProvider() {
    }

    public static Glide get(Context context) {
        // This is Glide's single process-wide instance.
        return Glide.get(context);
    }

    public static RequestManagerRetriever getRetriever(Context context) {
        return Glide.get(context).getRequestManagerRetriever();
    }

    public static RequestManagerRetriever getInstance(Context context) {
        // Returns the same retriever as getRetriever.
        return getRetriever(context);
    }

    public static RequestManagerRetriever forContext(Context context) {
        // Returns the same retriever as getRetriever.
        return getRetriever(context);
    }

    /**
     * The request manager that follows the fragment's lifecycle.
     */
    public static ImageRequestManager from(Fragment fragment) {
        // The cast throws ClassCastException unless the configured Glide hands out
        // ImageRequestManager instances.
        return (ImageRequestManager) Glide.with(fragment);
    }

    /**
     * The request manager of the context (an activity's lifecycle, else the application's).
     */
    public static ImageRequestManager from(Context context) {
        return (ImageRequestManager) Glide.with(context);
    }

    public static ImageRequestManager with(Context context) {
        // Returns the same manager as from(Context).
        return from(context);
    }
}
