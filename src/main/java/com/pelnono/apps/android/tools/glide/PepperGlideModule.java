package com.pelnono.apps.android.tools.glide;

import com.bumptech.glide.request.RequestOptions;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.preisjaeger.R;

import app.component.c;
import app.component.d;
import app.component.e_2;
import e.c.a.o.b;
import e.c.a.q.a;
import e.c.a.s.j.i_2;

import j.c0.u_2;

public class PepperGlideModule extends a {

    @Override
    public void a(@NonNull Context context, @NonNull d glide) {
        // The view target tag id may only be set once, before the first request
        if (i_2.h) {
            throw new IllegalArgumentException("You cannot set the tag id more than once or change the tag id after the first request has been made");
        }
        // Reached only while i_2.h is false. Otherwise the exception above is thrown and i_2.i
        // keeps its earlier value.
        i_2.i = R.id.glide_view_target_tag_id;

        // Default request options used for every request
        RequestOptions options = new RequestOptions().a(b.h);
        e_2 optionsFactory = new e_2(glide, options);
        u_2.a(optionsFactory, "Argument must not be null");
        glide.l = optionsFactory;
    }

    /**
     * Left empty, so the registry passed in is not changed here.
     */
    @Override
    public void a(@NonNull Context context, @NonNull c glide, @NonNull Registry registry) {

    }
}
