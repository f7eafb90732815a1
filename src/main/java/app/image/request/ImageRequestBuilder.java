/*
 * Narrows Glide's RequestBuilder so that configuration and model calls return ImageRequestBuilder
 * with the same transcode type, which keeps chains typed after ImageRequestManager.as creates the
 * builder. TranscodeType is the class of the finished resource, such as Drawable, Bitmap,
 * GifDrawable or File. Each override forwards to the inherited method and casts the result. A
 * chain picks a model through a load overload, adds options, listeners and a transition, and then
 * runs against a target.
 */
package app.image.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Takes the class that the finished request produces; ImageRequestManager.as passes the
     * resource class it was asked for.
     */
    public ImageRequestBuilder(Glide glide, RequestManager requestManager,
                               Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Chooses what Glide keeps in its disk cache for this request, such as the source data, the
     * decoded result, both or none.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * When true, the load fails instead of fetching the model if the image is not already in a
     * cache.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (ImageRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    /**
     * Takes a drawable resource id that is shown when the load fails.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> error(int errorId) {
        return (ImageRequestBuilder<TranscodeType>) super.error(errorId);
    }

    /**
     * Sets how urgently this request is scheduled relative to other pending requests.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> priority(Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    /**
     * Stores the drawable as the model and applies the NONE disk cache strategy.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.load(drawable);
    }

    /**
     * Clears the listeners before registering this one, so it replaces any earlier ones instead
     * of adding to them.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> targetListener) {
        return (ImageRequestBuilder<TranscodeType>) super.listener(targetListener);
    }

    /**
     * Copies the builder, so one configured chain can serve several loads without sharing later
     * changes.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Loads at this width and height in pixels rather than at the size the target reports.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> override(int width, int height) {
        return (ImageRequestBuilder<TranscodeType>) super.override(width, height);
    }

    /**
     * Adds the key to the cache key, so a different key makes Glide treat the same model as a
     * different image.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> signature(Key signature) {
        return (ImageRequestBuilder<TranscodeType>) super.signature(signature);
    }

    /**
     * Stores one typed decoding option for this request alongside the others.
     */
    @Override
    public <Y> ImageRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (ImageRequestBuilder<TranscodeType>) super.set(option, value);
    }

    /**
     * Sets the resource class that decoding must produce.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    /**
     * Sets the preferred bitmap pixel format for decoding, such as PREFER_RGB_565.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> format(DecodeFormat format) {
        return (ImageRequestBuilder<TranscodeType>) super.format(format);
    }

    /**
     * Chooses how the source is scaled down toward the requested size while it is decoded.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    /**
     * Each model setter stores the model; the last call wins.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> load(Uri resourceUri) {
        return (ImageRequestBuilder<TranscodeType>) super.load(resourceUri);
    }

    /**
     * Stores any model object; Glide later looks up a loader registered for its class.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * Stores a string model, such as a URL or a file path.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> load(String resourceUri) {
        return (ImageRequestBuilder<TranscodeType>) super.load(resourceUri);
    }

    /**
     * Merges another options object into this builder's options; values set there replace the ones
     * set here.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> other) {
        return (ImageRequestBuilder<TranscodeType>) super.apply(other);
    }

    /**
     * Sets the animation used when the finished resource is shown on the target.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        return (ImageRequestBuilder<TranscodeType>) super.transition(options);
    }

    /**
     * Appends a listener and keeps the existing ones, unlike listener.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * Stores an Android resource id as the model.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    /**
     * The transformation is required, as with a plain transform call.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.transform(transformation);
    }
}
