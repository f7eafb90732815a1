/*
 * Makes Glide hand out ImageRequestBuilder and ImageOptions instead of the plain types. Builders
 * are created in as. The asBitmap, asDrawable, asGif and downloadOnly overrides cast what the
 * inherited methods return, so they depend on those methods building through as. Every load
 * overload starts from asDrawable, so each returns a Drawable builder that carries the given
 * model.
 */
package app.image.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Builds the subclass builder for the requested resource class, passing this manager and its
     * context along.
     */
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * Starts from asDrawable() and hands the drawable to the builder's load, which also sets the
     * disk cache option.
     */
    @Override
    public ImageRequestBuilder<Drawable> load(Drawable drawable) {
        return (ImageRequestBuilder<Drawable>) asDrawable().load(drawable);
    }

    /**
     * Builds for Bitmap results; the cast holds only because the inherited method creates the
     * builder through as.
     */
    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * Builds for the GifDrawable resource class with the GIF decoding options.
     */
    @Override
    public ImageRequestBuilder<GifDrawable> asGif() {
        return (ImageRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    public ImageRequestBuilder<File> downloadOnly() {
        // Builds for File results with the download-only options.
        return (ImageRequestBuilder<File>) super.downloadOnly();
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Both branches pass ImageOptions to the superclass, so the stored default options keep
        // the subclass type.
        if (requestOptions instanceof ImageOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // A fresh ImageOptions copies the plain options through apply; for example, a
            // RequestOptions with a disk strategy becomes an ImageOptions with that same strategy.
            final ImageOptions imageOptions = new ImageOptions();
            super.setRequestOptions(imageOptions.apply(requestOptions));
        }
    }

    /**
     * Uses the string as the model of a Drawable request; the Uri, Integer and Object overloads
     * follow the same path.
     */
    @Override
    public ImageRequestBuilder<Drawable> load(String string) {
        return (ImageRequestBuilder<Drawable>) asDrawable().load(string);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Uri uri) {
        return (ImageRequestBuilder<Drawable>) asDrawable().load(uri);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) asDrawable().load(resourceId);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Object model) {
        return (ImageRequestBuilder<Drawable>) asDrawable().load(model);
    }
}
