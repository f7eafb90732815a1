package app.image.request;

import android.graphics.drawable.Drawable;

import app.component.h_2;
import e.c.a.o.e_2;
import e.c.a.o.n.k_2;
import e.c.a.o.p.c.l_2;
import e.c.a.s.g;

/**
 * Options subclass whose overrides recast each superclass result to ImageOptions, so chained calls
 * keep this type.
 */
public final class ImageOptions extends g implements Cloneable {

    @Override
    public e.c.a.s.a a(k_2 diskCacheStrategy) {
        return (ImageOptions) super.a(diskCacheStrategy);
    }

    @Override
    public e.c.a.s.a b(boolean onlyRetrieveFromCache) {
        return (ImageOptions) super.b(onlyRetrieveFromCache);
    }

    @Override
    public e.c.a.s.a c(int errorId) {
        return (ImageOptions) super.c(errorId);
    }

    @Override
    public e.c.a.s.a clone() {
        return (ImageOptions) super.clone();
    }

    @Override
    public e.c.a.s.a d() {
        return (ImageOptions) super.d();
    }

    @Override
    public e.c.a.s.a e() {
        return (ImageOptions) super.e();
    }

    @Override
    public e.c.a.s.a f() {
        return (ImageOptions) super.f();
    }

    @Override
    public e.c.a.s.a g() {
        return (ImageOptions) super.g();
    }

    /**
     * Sets the flag directly and returns this instead of delegating to the superclass.
     */
    @Override
    public e.c.a.s.a h() {
        y = true;
        return this;
    }

    @Override
    public e.c.a.s.a i() {
        return (ImageOptions) super.i();
    }

    @Override
    public e.c.a.s.a j() {
        return (ImageOptions) super.j();
    }

    @Override
    public e.c.a.s.a k() {
        return (ImageOptions) super.k();
    }

    @Override
    public e.c.a.s.a a(h_2 priority) {
        return (ImageOptions) super.a(priority);
    }

    @Override
    public e.c.a.s.a b(Drawable drawable) {
        return (ImageOptions) super.b(drawable);
    }

    @Override
    public e.c.a.s.a a(Drawable drawable) {
        return (ImageOptions) super.a(drawable);
    }

    @Override
    public e.c.a.s.a b(int resourceId) {
        return (ImageOptions) super.b(resourceId);
    }

    @Override
    public e.c.a.s.a a(int resourceId) {
        return (ImageOptions) super.a(resourceId);
    }

    @Override
    public e.c.a.s.a a(boolean applyToAllFrames) {
        return (ImageOptions) super.a(applyToAllFrames);
    }

    @Override
    public e.c.a.s.a a(int width, int height) {
        return (ImageOptions) super.a(width, height);
    }

    @Override
    public e.c.a.s.a a(e_2 signature) {
        return (ImageOptions) super.a(signature);
    }

    @Override
    public e.c.a.s.a a(e.c.a.o.g option, Object value) {
        return (ImageOptions) super.a(option, value);
    }

    @Override
    public e.c.a.s.a a(Class resourceClass) {
        return (ImageOptions) super.a(resourceClass);
    }

    @Override
    public e.c.a.s.a a(e.c.a.o.b bool) {
        return (ImageOptions) super.a(bool);
    }

    @Override
    public e.c.a.s.a a(l_2 downsampleStrategy) {
        return (ImageOptions) super.a(downsampleStrategy);
    }

    /**
     * Merges another options object into this one; ImageRequestManager uses it to wrap foreign
     * options.
     */
    public ImageOptions a(e.c.a.s.a<?> other) {
        return (ImageOptions) super.a(other);
    }

    /**
     * Passes true as the second argument, unlike a plain superclass call.
     */
    @Override
    public e.c.a.s.a a(e.c.a.o.l_2 transformation) {
        return (ImageOptions) a(transformation, true);
    }
}
