/*
 * Narrows Glide's RequestOptions so that the overridden option calls return ImageOptions, and a
 * chain keeps the subclass type. Each override forwards to the inherited method and casts its
 * result. The cast holds as long as the inherited method returns this object or a copy of the same
 * class. ImageRequestManager uses this type for its default options and wraps any plain
 * RequestOptions it is given into a fresh ImageOptions.
 */
package app.image.request;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageOptions extends RequestOptions implements Cloneable {

    @Override
    public ImageOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public ImageOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (ImageOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public ImageOptions error(int errorId) {
        return (ImageOptions) super.error(errorId);
    }

    /**
     * Returns a separate copy, so later changes to it leave a locked or shared original untouched.
     */
    @Override
    public ImageOptions clone() {
        return (ImageOptions) super.clone();
    }

    /**
     * Marks the options locked, so later changes need a copy.
     */
    @Override
    public ImageOptions lock() {
        return (ImageOptions) super.lock();
    }

    @Override
    public ImageOptions priority(Priority priority) {
        return (ImageOptions) super.priority(priority);
    }

    /**
     * Sets the width and height in pixels that the image is loaded at, instead of the target's own
     * size.
     */
    @Override
    public ImageOptions override(int width, int height) {
        return (ImageOptions) super.override(width, height);
    }

    @Override
    public ImageOptions signature(Key signature) {
        return (ImageOptions) super.signature(signature);
    }

    @Override
    public <Y> ImageOptions set(Option<Y> option, Y value) {
        return (ImageOptions) super.set(option, value);
    }

    @Override
    public ImageOptions decode(Class<?> resourceClass) {
        return (ImageOptions) super.decode(resourceClass);
    }

    @Override
    public ImageOptions format(DecodeFormat format) {
        return (ImageOptions) super.format(format);
    }

    @Override
    public ImageOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageOptions) super.downsample(downsampleStrategy);
    }

    /**
     * Copies the settings made on other onto this object; a value that other sets replaces the one
     * already held here.
     */
    public ImageOptions apply(BaseRequestOptions<?> other) {
        return (ImageOptions) super.apply(other);
    }

    /**
     * The transformation is required, as with a plain transform call.
     */
    @Override
    public ImageOptions transform(Transformation<Bitmap> transformation) {
        return (ImageOptions) super.transform(transformation);
    }
}
