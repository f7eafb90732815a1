package app.image.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.component.h_2;
import app.component.j_2;
import app.component.k_2;
import e.c.a.o.e_2;
import e.c.a.o.p.c.l_2;
import e.c.a.s.f;
import e.c.a.s.g;

/**
 * Request builder whose overrides recast superclass results to ImageRequestBuilder so chained
 * calls keep the subtype.
 */
public class ImageRequestBuilder<TranscodeType> extends j_2<TranscodeType> implements Cloneable {
    public ImageRequestBuilder(e.c.a.c glide, k_2 requestManager,
                               Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public e.c.a.s.a a(e.c.a.o.n.k_2 diskCacheStrategy) {
        return (ImageRequestBuilder) super.a(diskCacheStrategy);
    }

    @Override
    public e.c.a.s.a b(boolean onlyRetrieveFromCache) {
        return (ImageRequestBuilder) super.b(onlyRetrieveFromCache);
    }

    @Override
    public e.c.a.s.a c(int errorId) {
        return (ImageRequestBuilder) super.c(errorId);
    }

    @Override
    public e.c.a.s.a e() {
        return (ImageRequestBuilder) super.e();
    }

    @Override
    public e.c.a.s.a f() {
        return (ImageRequestBuilder) super.f();
    }

    @Override
    public e.c.a.s.a g() {
        return (ImageRequestBuilder) super.g();
    }

    @Override
    public e.c.a.s.a i() {
        return (ImageRequestBuilder) super.i();
    }

    @Override
    public e.c.a.s.a j() {
        return (ImageRequestBuilder) super.j();
    }

    @Override
    public e.c.a.s.a k() {
        return (ImageRequestBuilder) super.k();
    }

    @Override
    public e.c.a.s.a a(h_2 priority) {
        return (ImageRequestBuilder) super.a(priority);
    }

    @Override
    public e.c.a.s.a b(Drawable drawable) {
        return (ImageRequestBuilder) super.b(drawable);
    }

    /**
     * Stores the drawable as the model, sets the model flag, then applies options built from the
     * k_2.a_4 disk cache strategy.
     */
    @Override
    public j_2 c(Drawable drawable) {
        K = drawable;
        N = true;
        return (ImageRequestBuilder) a_5(g.b(e.c.a.o.n.k_2.a_4));
    }

    @Override
    public e.c.a.s.a a(Drawable drawable) {
        return (ImageRequestBuilder) super.a(drawable);
    }

    @Override
    public e.c.a.s.a b(int resourceId) {
        return (ImageRequestBuilder) super.b(resourceId);
    }

    @Override
    public e.c.a.s.a a(int resourceId) {
        return (ImageRequestBuilder) super.a(resourceId);
    }

    /**
     * Clears L before registering the listener, so this listener replaces any earlier ones instead
     * of adding to them.
     */
    @Override
    public j_2 b(f targetListener) {
        L = null;
        a(targetListener);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    public e.c.a.s.a a(boolean applyToAllFrames) {
        return (ImageRequestBuilder) super.a(applyToAllFrames);
    }

    @Override
    public e.c.a.s.a a(int width, int height) {
        return (ImageRequestBuilder) super.a(width, height);
    }

    @Override
    public e.c.a.s.a a(e_2 signature) {
        return (ImageRequestBuilder) super.a(signature);
    }

    @Override
    public e.c.a.s.a a(e.c.a.o.g option, Object value) {
        return (ImageRequestBuilder) super.a(option, value);
    }

    @Override
    public e.c.a.s.a a(Class resourceClass) {
        return (ImageRequestBuilder) super.a(resourceClass);
    }

    @Override
    public e.c.a.s.a a(e.c.a.o.b bool) {
        return (ImageRequestBuilder) super.a(bool);
    }

    @Override
    public e.c.a.s.a a(l_2 downsampleStrategy) {
        return (ImageRequestBuilder) super.a(downsampleStrategy);
    }

    /**
     * Each model setter stores the model in K and sets N; the last call wins.
     */
    @Override
    public j_2 a(Uri resourceUri) {
        K = resourceUri;
        N = true;
        return this;
    }

    @Override
    public j_2 a(Object model) {
        K = model;
        N = true;
        return this;
    }

    @Override
    public j_2 a(String resourceUri) {
        K = resourceUri;
        N = true;
        return this;
    }

    @Override
    public j_2 a_5(e.c.a.s.a other) {
        return (ImageRequestBuilder) super.a_5(other);
    }

    /**
     * Routes to a_5, the same path as the j_2-typed overload.
     */
    @Override
    public e.c.a.s.a a(e.c.a.s.a other) {
        return (ImageRequestBuilder) super.a_5(other);
    }

    @Override
    public j_2 a(e.c.a.l_2 options) {
        super.a(options);
        return this;
    }

    @Override
    public j_2 a(f requestListener) {
        super.a(requestListener);
        return this;
    }

    @Override
    public j_2 a(Integer resourceId) {
        return (ImageRequestBuilder) super.a(resourceId);
    }

    /**
     * Passes true as the second argument, unlike a plain superclass call.
     */
    @Override
    public e.c.a.s.a a(e.c.a.o.l_2 transformation) {
        return (ImageRequestBuilder) a(transformation, true);
    }
}
