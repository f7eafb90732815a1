package app.image.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.component.j_2;
import app.component.k_2;
import e.c.a.p.h_2;
import e.c.a.p.m_2;
import e.c.a.s.g;

import java.io.File;

/**
 * Manager that hands out ImageRequestBuilder instances and keeps default options as ImageOptions.
 */
public class ImageRequestManager extends k_2 {

    public ImageRequestManager(e.c.a.c glide, h_2 lifecycle,
                               m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder from this manager is created here, so the casts below always hold.
     */
    @Override
    public j_2 a(Class resourceClass) {
        return new ImageRequestBuilder<>(f, this, resourceClass, g_3);
    }

    /**
     * Starts from f() and hands the drawable to the builder's c, which also sets the disk cache
     * option.
     */
    @Override
    public j_2 d(Drawable drawable) {
        return (ImageRequestBuilder) f().c(drawable);
    }

    @Override
    public j_2 e() {
        return (ImageRequestBuilder) super.e();
    }

    @Override
    public j_2 f() {
        return (ImageRequestBuilder) super.f();
    }

    /**
     * Builds for the e.c.a.o.p.g.c resource class and applies the stored r options.
     */
    @Override
    public j_2 g() {
        return (ImageRequestBuilder) a(e.c.a.o.p.g.c.class).a_5(r);
    }

    @Override
    public j_2 h() {
        // Builds for File results and applies the stored s options.
        return (ImageRequestBuilder) a(File.class).a_5(s);
    }

    /**
     * Non-ImageOptions values are copied into a fresh ImageOptions first, so the stored defaults
     * are always that type.
     */
    @Override
    public void a(g requestOptions) {
        if (requestOptions instanceof ImageOptions) {
            super.a(requestOptions);
        } else {
            final ImageOptions imageOptions = new ImageOptions();
            super.a(imageOptions.a(requestOptions));
        }
    }

    @Override
    public j_2 a(String string) {
        return (ImageRequestBuilder) f().a(string);
    }

    @Override
    public j_2 a(Uri uri) {
        return (ImageRequestBuilder) f().a(uri);
    }

    @Override
    public j_2 a(Integer resourceId) {
        return (ImageRequestBuilder) f().a(resourceId);
    }

    @Override
    public j_2 a(Object model) {
        return (ImageRequestBuilder) f().a(model);
    }
}
